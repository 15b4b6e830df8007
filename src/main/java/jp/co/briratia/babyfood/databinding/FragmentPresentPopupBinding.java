/*
 * Binds fragment_present_popup: a ConstraintLayout root with a popup ImageView and two
 * ImageButtons for closing and opening. inflate creates the tree and passes it to bind. bind
 * checks present_popup, then the close button, then the open button, and returns a binding only
 * when all three exist. A missing view makes bind throw NullPointerException with that view's
 * resource name.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FragmentPresentPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView presentPopup;

  @NonNull
  public final ImageButton presentPopupCloseButton;

  @NonNull
  public final ImageButton presentPopupOpenButton;

  /**
   * Private, so only bind builds instances, and only after every lookup succeeded.
   */
  private FragmentPresentPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView presentPopup, @NonNull ImageButton presentPopupCloseButton,
      @NonNull ImageButton presentPopupOpenButton) {
    this.rootView = rootView;
    this.presentPopup = presentPopup;
    this.presentPopupCloseButton = presentPopupCloseButton;
    this.presentPopupOpenButton = presentPopupOpenButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the new root alone. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_present_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the throw. The return inside the block runs only when all three
    // views are found.
    missingId: {
      id = R.id.present_popup;
      ImageView presentPopup = ViewBindings.findChildViewById(rootView, id);
      if (presentPopup == null) {
        break missingId;
      }

      id = R.id.present_popup_close_button;
      ImageButton presentPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (presentPopupCloseButton == null) {
        break missingId;
      }

      id = R.id.present_popup_open_button;
      ImageButton presentPopupOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (presentPopupOpenButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPresentPopupBinding((ConstraintLayout) rootView, presentPopup,
          presentPopupCloseButton, presentPopupOpenButton);
    }
    // id is the first id that failed. For example, if the close button is absent, the open button
    // is never looked up and the message names R.id.present_popup_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
