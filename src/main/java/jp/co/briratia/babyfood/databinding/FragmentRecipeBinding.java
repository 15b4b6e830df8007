/*
 * Binds the eight views of fragment_recipe under a RelativeLayout root: text fields for ingredient
 * and title, four period labels, a thumbnail and the FrameLayout around it. The inflate methods
 * build the tree and delegate to bind. bind resolves every id in a fixed order and throws
 * NullPointerException for the first one it cannot find. After that, callers read the views
 * through the public final fields, and no further lookups happen.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FragmentRecipeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ingredient;

  @NonNull
  public final TextView periodAll;

  @NonNull
  public final TextView periodFirst;

  @NonNull
  public final TextView periodLatter;

  @NonNull
  public final TextView periodMedium;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, so all eight views are known to exist.
   */
  private FragmentRecipeBinding(@NonNull RelativeLayout rootView, @NonNull TextView ingredient,
      @NonNull TextView periodAll, @NonNull TextView periodFirst, @NonNull TextView periodLatter,
      @NonNull TextView periodMedium, @NonNull ImageView thumbnail,
      @NonNull FrameLayout thumbnailContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.ingredient = ingredient;
    this.periodAll = periodAll;
    this.periodFirst = periodFirst;
    this.periodLatter = periodLatter;
    this.periodMedium = periodMedium;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can build layout params for the root. Attaching happens
    // in the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run ingredient, period_all, period_first, period_latter, period_medium, thumbnail,
    // thumbnail_container, title. The first null breaks to the throw, and the views after it are
    // not searched.
    missingId: {
      id = R.id.ingredient;
      TextView ingredient = ViewBindings.findChildViewById(rootView, id);
      if (ingredient == null) {
        break missingId;
      }

      // All four period labels are required; a layout lacking any one of them fails here instead
      // of yielding a partial binding.
      id = R.id.period_all;
      TextView periodAll = ViewBindings.findChildViewById(rootView, id);
      if (periodAll == null) {
        break missingId;
      }

      id = R.id.period_first;
      TextView periodFirst = ViewBindings.findChildViewById(rootView, id);
      if (periodFirst == null) {
        break missingId;
      }

      id = R.id.period_latter;
      TextView periodLatter = ViewBindings.findChildViewById(rootView, id);
      if (periodLatter == null) {
        break missingId;
      }

      id = R.id.period_medium;
      TextView periodMedium = ViewBindings.findChildViewById(rootView, id);
      if (periodMedium == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The container is looked up separately from the thumbnail inside it, so both ids must be
      // present.
      id = R.id.thumbnail_container;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentRecipeBinding((RelativeLayout) rootView, ingredient, periodAll,
          periodFirst, periodLatter, periodMedium, thumbnail, thumbnailContainer, title);
    }
    // Only the first missing id is reported. If period_first and title are both absent, the loop
    // stops at period_first, so the message names only R.id.period_first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
