/*
 * Wraps the root view of content_ingredient_list, which has no child views bound by ID, so the
 * binding holds only the root as a plain View. inflate builds that view and passes it to bind.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.briratia.babyfood.R;

public final class ContentIngredientListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentIngredientListBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIngredientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIngredientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_ingredient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIngredientListBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only validation; any non-null View
    // is accepted without a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentIngredientListBinding(rootView);
  }
}
