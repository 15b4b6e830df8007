/*
 * Binds the three ImageViews of the fragment_ingredient_create_account_popup layout under a
 * RelativeLayout root. inflate creates the tree and passes it to bind. bind looks up the popup
 * image, its button and its close button in that order, then either returns a binding holding all
 * three or throws. The fields are final, so a binding stays tied to the tree it was built from.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FragmentIngredientCreateAccountPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ingredientPopup;

  @NonNull
  public final ImageView ingredientPopupButton;

  @NonNull
  public final ImageView ingredientPopupCloseButton;

  /**
   * Only bind calls this, so every view passed in has already been checked to be non-null.
   */
  private FragmentIngredientCreateAccountPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ingredientPopup, @NonNull ImageView ingredientPopupButton,
      @NonNull ImageView ingredientPopupCloseButton) {
    this.rootView = rootView;
    this.ingredientPopup = ingredientPopup;
    this.ingredientPopupButton = ingredientPopupButton;
    this.ingredientPopupCloseButton = ingredientPopupCloseButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIngredientCreateAccountPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIngredientCreateAccountPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params. The explicit addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ingredient_create_account_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIngredientCreateAccountPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this block to the throw. If all three views are found, the
    // return inside the block is reached and the throw never runs.
    missingId: {
      id = R.id.ingredient_popup;
      ImageView ingredientPopup = ViewBindings.findChildViewById(rootView, id);
      if (ingredientPopup == null) {
        break missingId;
      }

      id = R.id.ingredient_popup_button;
      ImageView ingredientPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (ingredientPopupButton == null) {
        break missingId;
      }

      id = R.id.ingredient_popup_close_button;
      ImageView ingredientPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ingredientPopupCloseButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentIngredientCreateAccountPopupBinding((RelativeLayout) rootView,
          ingredientPopup, ingredientPopupButton, ingredientPopupCloseButton);
    }
    // Because id keeps the last id tried, a tree that lacks only the close button yields a message
    // ending with the resource name of R.id.ingredient_popup_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
