/*
 * Holds the ImageView that forms the whole bottom_nav_icon_present layout. Both inflate overloads
 * build that view and hand it to bind, which checks for null and casts, so a binding always wraps
 * exactly the root it was given.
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

public final class BottomNavIconPresentBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private BottomNavIconPresentBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavIconPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavIconPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only supplies layout params, and adding it is
    // left to the attachToParent flag; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_nav_icon_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavIconPresentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BottomNavIconPresentBinding((ImageView) rootView);
  }
}
