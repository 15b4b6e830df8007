/*
 * Wraps the ingredient list header button layout in a ViewBinding. It gives typed access to the
 * clickable area inside a FrameLayout root, its title and subtitle texts, and an image. Callers
 * inflate the layout, which hands the view to bind, or call bind on an existing view. bind
 * resolves the four children by id in a fixed order and builds the binding only when each one
 * exists. The first missing id ends the search and is named in a NullPointerException.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class PartIngredientListHeaderButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout ingredientPeriodButton;

    @NonNull
    public final TextView ingredientPeriodButtonSubtitle;

    @NonNull
    public final TextView ingredientPeriodButtonTitle;

    @NonNull
    public final ImageView ingredientPeriodEdibleImage;

    /**
     * Only bind calls this, after each lookup has succeeded, so no field is null.
     */
    private PartIngredientListHeaderButtonBinding(@NonNull FrameLayout rootView,
                                                  @NonNull LinearLayout ingredientPeriodButton,
                                                  @NonNull TextView ingredientPeriodButtonSubtitle,
                                                  @NonNull TextView ingredientPeriodButtonTitle,
                                                  @NonNull ImageView ingredientPeriodEdibleImage) {
        this.rootView = rootView;
        this.ingredientPeriodButton = ingredientPeriodButton;
        this.ingredientPeriodButtonSubtitle = ingredientPeriodButtonSubtitle;
        this.ingredientPeriodButtonTitle = ingredientPeriodButtonTitle;
        this.ingredientPeriodEdibleImage = ingredientPeriodEdibleImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartIngredientListHeaderButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartIngredientListHeaderButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params, and attaching is done separately; with
        // attachToParent true a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.part_ingredient_list_header_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartIngredientListHeaderButtonBinding bind(@NonNull View rootView) {
        // id holds the last id tried, so after a break it names the view that was not found.
        int id;
        // Any failed lookup breaks out of this block and skips the constructor.
        missingId: {
            id = R.id.ingredient_period_button;
            // The button is a LinearLayout child found by id, not the root, because
            // findChildViewById only searches descendants.
            LinearLayout ingredientPeriodButton = ViewBindings.findChildViewById(rootView, id);
            if (ingredientPeriodButton == null) {
                break missingId;
            }

            id = R.id.ingredient_period_button_subtitle;
            TextView ingredientPeriodButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (ingredientPeriodButtonSubtitle == null) {
                break missingId;
            }

            id = R.id.ingredient_period_button_title;
            TextView ingredientPeriodButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (ingredientPeriodButtonTitle == null) {
                break missingId;
            }

            id = R.id.ingredient_period_edible_image;
            ImageView ingredientPeriodEdibleImage = ViewBindings.findChildViewById(rootView, id);
            if (ingredientPeriodEdibleImage == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a FrameLayout; it is reached
            // only after all four lookups pass.
            return new PartIngredientListHeaderButtonBinding((FrameLayout) rootView,
                    ingredientPeriodButton, ingredientPeriodButtonSubtitle,
                    ingredientPeriodButtonTitle, ingredientPeriodEdibleImage);
        }
        // Converts the id to its full resource name, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
