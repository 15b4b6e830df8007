/*
 * Wraps the ingredient category layout in a ViewBinding, giving typed access to its LinearLayout
 * root, nine category images and one count text. Callers either inflate the layout, which hands
 * the new view to bind, or call bind on a view they already have. bind looks up each required
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The first
 * id it fails to find ends the search and is reported by resource name in a NullPointerException.
 * All fields are final and set once by the private constructor.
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

public final class ListIngredientCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView allImage;

    @NonNull
    public final ImageView beansImage;

    @NonNull
    public final ImageView carbohydrateImage;

    @NonNull
    public final ImageView dairyProductsImage;

    @NonNull
    public final ImageView fishImage;

    @NonNull
    public final ImageView fruitImage;

    @NonNull
    public final ImageView meatImage;

    @NonNull
    public final TextView numberOfEaten;

    @NonNull
    public final ImageView otherImage;

    @NonNull
    public final ImageView vegetablesImage;

    /**
     * Only bind calls this, and only after every view was found, so none of the fields ends up
     * null.
     */
    private ListIngredientCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView allImage,
                                          @NonNull ImageView beansImage, @NonNull ImageView carbohydrateImage,
                                          @NonNull ImageView dairyProductsImage, @NonNull ImageView fishImage,
                                          @NonNull ImageView fruitImage, @NonNull ImageView meatImage,
                                          @NonNull TextView numberOfEaten, @NonNull ImageView otherImage,
                                          @NonNull ImageView vegetablesImage) {
        this.rootView = rootView;
        this.allImage = allImage;
        this.beansImage = beansImage;
        this.carbohydrateImage = carbohydrateImage;
        this.dairyProductsImage = dairyProductsImage;
        this.fishImage = fishImage;
        this.fruitImage = fruitImage;
        this.meatImage = meatImage;
        this.numberOfEaten = numberOfEaten;
        this.otherImage = otherImage;
        this.vegetablesImage = vegetablesImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListIngredientCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListIngredientCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching happens below instead, and if attachToParent is true the parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.list_ingredient_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListIngredientCategoryBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names exactly the view that was
        // not found.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and falls through to the error at the end.
        missingId: {
            id = R.id.allImage;
            // findChildViewById searches the children of rootView, not rootView itself, so every
            // id here must belong to a descendant.
            ImageView allImage = ViewBindings.findChildViewById(rootView, id);
            if (allImage == null) {
                break missingId;
            }

            id = R.id.beansImage;
            ImageView beansImage = ViewBindings.findChildViewById(rootView, id);
            if (beansImage == null) {
                break missingId;
            }

            id = R.id.carbohydrateImage;
            ImageView carbohydrateImage = ViewBindings.findChildViewById(rootView, id);
            if (carbohydrateImage == null) {
                break missingId;
            }

            id = R.id.dairyProductsImage;
            ImageView dairyProductsImage = ViewBindings.findChildViewById(rootView, id);
            if (dairyProductsImage == null) {
                break missingId;
            }

            id = R.id.fishImage;
            ImageView fishImage = ViewBindings.findChildViewById(rootView, id);
            if (fishImage == null) {
                break missingId;
            }

            id = R.id.fruitImage;
            ImageView fruitImage = ViewBindings.findChildViewById(rootView, id);
            if (fruitImage == null) {
                break missingId;
            }

            id = R.id.meatImage;
            ImageView meatImage = ViewBindings.findChildViewById(rootView, id);
            if (meatImage == null) {
                break missingId;
            }

            // The count is the only TextView in this layout; the other nine lookups expect
            // ImageViews.
            id = R.id.numberOfEaten;
            TextView numberOfEaten = ViewBindings.findChildViewById(rootView, id);
            if (numberOfEaten == null) {
                break missingId;
            }

            id = R.id.otherImage;
            ImageView otherImage = ViewBindings.findChildViewById(rootView, id);
            if (otherImage == null) {
                break missingId;
            }

            id = R.id.vegetablesImage;
            ImageView vegetablesImage = ViewBindings.findChildViewById(rootView, id);
            if (vegetablesImage == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the supplied root is not a LinearLayout;
            // that check runs only after all ten lookups succeed.
            return new ListIngredientCategoryBinding((LinearLayout) rootView, allImage, beansImage,
                    carbohydrateImage, dairyProductsImage, fishImage, fruitImage, meatImage,
                    numberOfEaten, otherImage, vegetablesImage);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the missing view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
