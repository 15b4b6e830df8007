/*
 * Binds the tutorial birthday screen's layout through the data binding runtime. The layout
 * declares no variables or expressions, so the class only exposes its views. The public
 * constructor lets mapBindings fill a five-slot array. Slot 0 is the root, and slots 1 to 4 come
 * from the id table below; the private constructor passes those slots to the parent type.
 * mDirtyFlags is the only mutable state: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reads it, and executeBindings clears it, each under the same lock.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentTutorialBirthdaySettingBindingImpl extends FragmentTutorialBirthdaySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot mapBindings stores that view in, and the casts in the private
        // constructor read the same slots, so the table and the casts must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.date_picker, 1);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.birth_day_text, 2);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.start_button, 3);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.not_now_text_button, 4);
    }

    public FragmentTutorialBirthdaySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 covers the root in slot 0 plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTutorialBirthdaySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.DatePicker) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        // Clears the tag the layout left on the root area, then records this binding on the root
        // so the binding can be found again from the view.
        this.dueDateSettingArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending; with no expressions to track, one bit
                // is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is ignored and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
