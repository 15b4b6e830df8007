/*
 * Binds fragment_recipe_dfp, a RelativeLayout root with content and title texts, one period label,
 * a thumbnail and the thumbnail's FrameLayout container. inflate creates the tree and calls bind.
 * bind resolves the five ids in turn and throws NullPointerException naming the first absent one.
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

public final class FragmentRecipeDfpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView periodAll;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in, and it passes only views it has found.
   */
  private FragmentRecipeDfpBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView periodAll, @NonNull ImageView thumbnail,
      @NonNull FrameLayout thumbnailContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.periodAll = periodAll;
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
  public static FragmentRecipeDfpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipeDfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_recipe_dfp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipeDfpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run content, period_all, thumbnail, thumbnail_container, title, and the first null
    // breaks to the throw.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.period_all;
      TextView periodAll = ViewBindings.findChildViewById(rootView, id);
      if (periodAll == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The container is looked up separately from the thumbnail, so both ids must be present.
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

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentRecipeDfpBinding((RelativeLayout) rootView, content, periodAll, thumbnail,
          thumbnailContainer, title);
    }
    // For example, if only title is missing, all four earlier lookups succeed, id ends as
    // R.id.title, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
