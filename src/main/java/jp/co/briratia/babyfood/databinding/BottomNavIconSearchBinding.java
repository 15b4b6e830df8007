/*
 * Wraps the single ImageView that is the root of bottom_nav_icon_search, reached through getRoot.
 * Inflation and binding follow one path: inflate builds the view, then bind checks it for null and
 * casts it.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.briratia.babyfood.R;

public final class BottomNavIconSearchBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private BottomNavIconSearchBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavIconSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavIconSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_nav_icon_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavIconSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child views to look up, this cast is the only type check; a root of any other view
    // type throws ClassCastException instead of producing a binding.
    return new BottomNavIconSearchBinding((ImageView) rootView);
  }
}
