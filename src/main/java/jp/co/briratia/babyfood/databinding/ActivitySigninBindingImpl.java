/*
 * Concrete sign-in binding. mapBindings walks the inflated tree once and fills an eight-slot
 * array, putting the root at slot 0 and each mapped view at the slot sViewsWithIds gives it. The
 * private constructor then hands those slots to the base class. It has no variables and no
 * observed fields, so its dirty-flag cycle only sets and clears one bit.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. It keeps the root and seven views with ids, and binds nothing to them.
 */
public class ActivitySigninBindingImpl extends ActivitySigninBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapBindings is asked for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indices the constructor reads: toolbar at 1 means bindings[1]
        // is cast to Toolbar.
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.toolbar, 1);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signinLinerLayout, 2);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signinEmailField, 3);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signinPasswordField, 4);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signinButton, 5);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.forgetPasswordButton, 6);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signinProgressBar, 7);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;

    public ActivitySigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are not null-checked, so a view id missing from the layout leaves its slot
        // null and the matching base field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed fields. The arguments follow the order of the base constructor's
        // parameters, not the slot order, so forgetPasswordButton comes first but reads slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (jp.co.briratia.babyfood.view.parts.form.EmailFieldView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (jp.co.briratia.babyfood.view.parts.form.PasswordFieldView) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        // Clears the layout tag on the root. setRootTag then attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can report a change, so no rebind follows.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
