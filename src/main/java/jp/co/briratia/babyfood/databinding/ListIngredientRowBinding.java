/*
 * Wraps the ingredient list row layout in a ViewBinding, giving typed access to a title text, a
 * caution image and five per-column images. Callers inflate the layout, which passes the view to
 * bind, or call bind on a view they already hold. bind looks up the children in a fixed order and
 * builds the binding only when each one is found. The first missing id is reported in a
 * NullPointerException. As in the header binding, the root is exposed both as rootView and as
 * listIngredientRow.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class ListIngredientRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cautionLabelImage;

    @NonNull
    public final ImageView eatenCheckRow;

    @NonNull
    public final ImageView firstPeriodRow;

    @NonNull
    public final TextView ingredientTitle;

    @NonNull
    public final ImageView latterPeriodRow;

    @NonNull
    public final LinearLayout listIngredientRow;

    @NonNull
    public final ImageView memoRow;

    @NonNull
    public final ImageView middlePeriodRow;

    /**
     * rootView and listIngredientRow receive the same LinearLayout from bind.
     */
    private ListIngredientRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView cautionLabelImage,
                                     @NonNull ImageView eatenCheckRow, @NonNull ImageView firstPeriodRow,
                                     @NonNull TextView ingredientTitle, @NonNull ImageView latterPeriodRow,
                                     @NonNull LinearLayout listIngredientRow, @NonNull ImageView memoRow,
                                     @NonNull ImageView middlePeriodRow) {
        this.rootView = rootView;
        this.cautionLabelImage = cautionLabelImage;
        this.eatenCheckRow = eatenCheckRow;
        this.firstPeriodRow = firstPeriodRow;
        this.ingredientTitle = ingredientTitle;
        this.latterPeriodRow = latterPeriodRow;
        this.listIngredientRow = listIngredientRow;
        this.memoRow = memoRow;
        this.middlePeriodRow = middlePeriodRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() { 
        return rootView;
    }

    @NonNull
    public static ListIngredientRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root has no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListIngredientRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is used only for layout params; with attachToParent true it must be non-null,
        // or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.list_ingredient_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListIngredientRowBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it identifies the missing view.
        int id;
        // Each failed lookup leaves this block early and falls through to the exception.
        missingId: {
            id = R.id.cautionLabelImage;
            // findChildViewById skips rootView itself and searches its descendants.
            ImageView cautionLabelImage = ViewBindings.findChildViewById(rootView, id);
            if (cautionLabelImage == null) {
                break missingId;
            }

            id = R.id.eaten_check_row;
            ImageView eatenCheckRow = ViewBindings.findChildViewById(rootView, id);
            if (eatenCheckRow == null) {
                break missingId;
            }

            id = R.id.first_period_row;
            ImageView firstPeriodRow = ViewBindings.findChildViewById(rootView, id);
            if (firstPeriodRow == null) {
                break missingId;
            }

            id = R.id.ingredientTitle;
            // The title is the only TextView among the lookups; the other six are ImageViews.
            TextView ingredientTitle = ViewBindings.findChildViewById(rootView, id);
            if (ingredientTitle == null) {
                break missingId;
            }

            id = R.id.latter_period_row;
            ImageView latterPeriodRow = ViewBindings.findChildViewById(rootView, id);
            if (latterPeriodRow == null) {
                break missingId;
            }

            // The row's own view is the root, which a child search would miss, so it is cast
            // instead; a non-LinearLayout root throws a ClassCastException once the first five
            // lookups have passed.
            LinearLayout listIngredientRow = (LinearLayout) rootView;

            id = R.id.memo_row;
            ImageView memoRow = ViewBindings.findChildViewById(rootView, id);
            if (memoRow == null) {
                break missingId;
            }

            id = R.id.middle_period_row;
            ImageView middlePeriodRow = ViewBindings.findChildViewById(rootView, id);
            if (middlePeriodRow == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned a view.
            return new ListIngredientRowBinding((LinearLayout) rootView, cautionLabelImage,
                    eatenCheckRow, firstPeriodRow, ingredientTitle, latterPeriodRow,
                    listIngredientRow, memoRow, middlePeriodRow);
        }
        // The message carries the full resource name, for example
        // jp.co.briratia.babyfood:id/memo_row when memo_row is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
