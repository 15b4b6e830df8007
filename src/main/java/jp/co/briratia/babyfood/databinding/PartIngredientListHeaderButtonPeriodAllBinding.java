/*
 * Wraps the header button layout used for the all-periods choice in a ViewBinding. It has a
 * FrameLayout root and two children found by the same ids as in
 * PartIngredientListHeaderButtonBinding, but with no subtitle or image. inflate hands the new view
 * to bind, which looks up both children in order and reports the first missing one by resource
 * name in a NullPointerException.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class PartIngredientListHeaderButtonPeriodAllBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout ingredientPeriodButton;

    @NonNull
    public final TextView ingredientPeriodButtonTitle;

    /**
     * Only bind calls this, and only with both children found.
     */
    private PartIngredientListHeaderButtonPeriodAllBinding(@NonNull FrameLayout rootView,
                                                           @NonNull LinearLayout ingredientPeriodButton,
                                                           @NonNull TextView ingredientPeriodButtonTitle) {
        this.rootView = rootView;
        this.ingredientPeriodButton = ingredientPeriodButton;
        this.ingredientPeriodButtonTitle = ingredientPeriodButtonTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartIngredientListHeaderButtonPeriodAllBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartIngredientListHeaderButtonPeriodAllBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true it must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.part_ingredient_list_header_button_period_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartIngredientListHeaderButtonPeriodAllBinding bind(@NonNull View rootView) {
        // id keeps whichever lookup ran last, so the error message below names the missing view.
        int id;
        // A failed lookup breaks out of this block and skips construction.
        missingId: {
            id = R.id.ingredient_period_button;
            // findChildViewById searches the root's descendants, so the button must be a child
            // view and not the root.
            LinearLayout ingredientPeriodButton = ViewBindings.findChildViewById(rootView, id);
            if (ingredientPeriodButton == null) {
                break missingId;
            }

            id = R.id.ingredient_period_button_title;
            TextView ingredientPeriodButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (ingredientPeriodButtonTitle == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws a ClassCastException here.
            return new PartIngredientListHeaderButtonPeriodAllBinding((FrameLayout) rootView,
                    ingredientPeriodButton, ingredientPeriodButtonTitle);
        }
        // The resource name makes the message name the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
