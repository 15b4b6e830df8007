/*
 * Concrete post-tutorial sign-up binding whose root is a LinearLayout. mapBindings fills a
 * ten-slot array from the inflated tree using sViewsWithIds, and the private constructor casts
 * each slot to its base class field. There are no variables or observed fields, so invalidateAll
 * only sets one dirty bit and requestRebind schedules a pass. executeBindings then clears that bit
 * without touching any view.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. It keeps the root and nine views with ids, and binds nothing to them.
 */
public class ActivitySignupProvidersAfterTutorialBindingImpl extends ActivitySignupProvidersAfterTutorialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mapBindings is asked for 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot, so googleRegistrationButton at 1 is read back as
        // bindings[1].
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.googleRegistrationButton, 1);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.facebookRegistrationButton, 2);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.emailRegistrationButton, 3);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signinButton, 4);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.accountTakeOverButton, 5);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.notNowButton, 6);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.termsOfService, 7);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.privacyPolicy, 8);
        sViewsWithIds.put(jp.co.briratia.babyfood.R.id.signupProgressBar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySignupProvidersAfterTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are not null-checked, so a view id absent from the layout leaves its base
        // field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySignupProvidersAfterTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the order of the base constructor's parameters: accountTakeOverButton
        // comes first from slot 5, then emailRegistrationButton from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 must be a LinearLayout, and any other root type throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
                // One bit is enough because the binding has nothing else to track, and any nonzero
                // value counts as pending.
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
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever requests a rebind.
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
