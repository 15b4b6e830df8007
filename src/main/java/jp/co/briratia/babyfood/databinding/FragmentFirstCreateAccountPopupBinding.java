/*
 * Binds fragment_first_create_account_popup to a holder of its two image views, the open button
 * and the close button. inflate builds the view tree without attaching it, adds it to the parent
 * if asked, and passes the root to bind. bind looks up each id in turn and returns the binding
 * only when both views are found; the root is cast to ConstraintLayout.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

/**
 * Holds the open and close buttons of fragment_first_create_account_popup.
 */
public final class FragmentFirstCreateAccountPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstCreateAccountPopupButton;

  @NonNull
  public final ImageView firstCreateAccountPopupCloseButton;

  private FragmentFirstCreateAccountPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstCreateAccountPopupButton,
      @NonNull ImageView firstCreateAccountPopupCloseButton) {
    this.rootView = rootView;
    this.firstCreateAccountPopupButton = firstCreateAccountPopupButton;
    this.firstCreateAccountPopupCloseButton = firstCreateAccountPopupCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstCreateAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstCreateAccountPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_first_create_account_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstCreateAccountPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in order and id is reassigned before each one, so after a break id names
      // the first missing view; if the open button is absent, the close button is never looked up.
      id = R.id.firstCreateAccountPopupButton;
      ImageView firstCreateAccountPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (firstCreateAccountPopupButton == null) {
        break missingId;
      }

      id = R.id.firstCreateAccountPopupCloseButton;
      ImageView firstCreateAccountPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (firstCreateAccountPopupCloseButton == null) {
        break missingId;
      }

      return new FragmentFirstCreateAccountPopupBinding((ConstraintLayout) rootView,
          firstCreateAccountPopupButton, firstCreateAccountPopupCloseButton);
    }
    // The message gives the resource name of that first missing id, for example the close button's
    // name when only the close button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
