/*
 * Gives typed handles to the dialog_memo layout: a FrameLayout root holding an EditText, two
 * TextViews and a Button. inflate builds the tree and passes the root to bind, which finds each
 * child by ID and throws naming the first absent one, so a returned binding has all four children.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class DialogMemoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText memoEditText;

  @NonNull
  public final TextView memoTitle;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final Button saveButton;

  private DialogMemoBinding(@NonNull FrameLayout rootView, @NonNull EditText memoEditText,
      @NonNull TextView memoTitle, @NonNull TextView remainingText, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.memoEditText = memoEditText;
    this.memoTitle = memoTitle;
    this.remainingText = remainingText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the FrameLayout root itself is returned; parent receives it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemoBinding bind(@NonNull View rootView) {
    // Updated to each ID just before its lookup; if memoTitle were absent, bind would break with
    // id equal to R.id.memoTitle and the message would name that view.
    int id;
    missingId: {
      id = R.id.memoEditText;
      EditText memoEditText = ViewBindings.findChildViewById(rootView, R.id.memoEditText);
      if (memoEditText == null) {
        break missingId;
      }

      id = R.id.memoTitle;
      TextView memoTitle = ViewBindings.findChildViewById(rootView, R.id.memoTitle);
      if (memoTitle == null) {
        break missingId;
      }

      id = R.id.remainingText;
      TextView remainingText = ViewBindings.findChildViewById(rootView, R.id.remainingText);
      if (remainingText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogMemoBinding((FrameLayout) rootView, memoEditText, memoTitle, remainingText,
          saveButton);
    }
    // The resource name, rather than the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
