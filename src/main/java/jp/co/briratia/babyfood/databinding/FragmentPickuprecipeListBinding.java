/*
 * Wraps fragment_pickuprecipe_list, whose root view is itself the RecyclerView, so rootView and
 * list hold the same object. bind does no id lookup; it only checks for null and casts.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.briratia.babyfood.R;

public final class FragmentPickuprecipeListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentPickuprecipeListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickuprecipeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickuprecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_pickuprecipe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickuprecipeListBinding bind(@NonNull View rootView) {
    // A null rootView gives NullPointerException with the message "rootView" here, before any
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list. A root that is not a RecyclerView throws ClassCastException, and
    // because no child lookup occurs, a RecyclerView with any id or children passes.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentPickuprecipeListBinding((RecyclerView) rootView, list);
  }
}
