/*
 * Binds fragment_pickuprecipe_link, a LinearLayout root with an overlay image and a recipe image.
 * inflate creates the tree and calls bind, which checks overlay_image first and recipe_image
 * second. It then returns the binding or throws NullPointerException with the resource name of the
 * first absent id.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FragmentPickuprecipeLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView recipeImage;

  /**
   * Only bind calls this, after both ImageViews have been found.
   */
  private FragmentPickuprecipeLinkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView overlayImage, @NonNull ImageView recipeImage) {
    this.rootView = rootView;
    this.overlayImage = overlayImage;
    this.recipeImage = recipeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickuprecipeLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickuprecipeLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pickuprecipe_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickuprecipeLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order matters for the error: a missing overlay_image is reported before recipe_image
      // is even looked up.
      id = R.id.overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.recipe_image;
      ImageView recipeImage = ViewBindings.findChildViewById(rootView, id);
      if (recipeImage == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new FragmentPickuprecipeLinkBinding((LinearLayout) rootView, overlayImage, recipeImage);
    }
    // id holds the id whose lookup returned null, for example R.id.recipe_image when only the
    // recipe image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
