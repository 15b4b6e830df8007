/*
 * Binds fragment_pickuprecipe, a LinearLayout root holding a recipe image and a recipe name text.
 * The inflate overloads create the tree and delegate to bind. bind finds recipe_image and then
 * recipe_name, and throws NullPointerException naming the first id it cannot find.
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

public final class FragmentPickuprecipeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final TextView recipeName;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private FragmentPickuprecipeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recipeImage, @NonNull TextView recipeName) {
    this.rootView = rootView;
    this.recipeImage = recipeImage;
    this.recipeName = recipeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickuprecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickuprecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_pickuprecipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickuprecipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw.
    missingId: {
      id = R.id.recipe_image;
      ImageView recipeImage = ViewBindings.findChildViewById(rootView, id);
      if (recipeImage == null) {
        break missingId;
      }

      id = R.id.recipe_name;
      TextView recipeName = ViewBindings.findChildViewById(rootView, id);
      if (recipeName == null) {
        break missingId;
      }

      return new FragmentPickuprecipeBinding((LinearLayout) rootView, recipeImage, recipeName);
    }
    // If recipe_image is missing, id never advances to recipe_name, so the message names
    // recipe_image even when recipe_name is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
