/*
 * Gives typed access to the TextView in the view_ingredient_memo layout. inflate loads the layout
 * without attaching, adds it to the parent only on request, and delegates to bind. bind finds the
 * memo TextView by ID and returns it with the root LinearLayout, or throws NullPointerException
 * naming the missing ID.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class ViewIngredientMemoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ingredientMemo;

    private ViewIngredientMemoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ingredientMemo) {
        this.rootView = rootView;
        this.ingredientMemo = ingredientMemo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIngredientMemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIngredientMemoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the explicit addView below so that both paths hand bind an
        // unattached-then-attached root consistently.
        View root = inflater.inflate(R.layout.view_ingredient_memo, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewIngredientMemoBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup the break leaves this block, so control falls through to building the
        // error message from id.
        missingId: {
            id = R.id.ingredient_memo;
            TextView ingredientMemo = ViewBindings.findChildViewById(rootView, id);
            if (ingredientMemo == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ViewIngredientMemoBinding((LinearLayout) rootView, ingredientMemo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
