/*
 * Binds the three views of form_email_field after they have been inflated directly into a
 * caller-supplied parent, which then serves as the binding's root. Only a parent-taking inflate
 * exists; bind finds each child by ID under the given root and throws naming the first one absent.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

public final class FormEmailFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emailAlertText;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final TextView emailText;

  private FormEmailFieldBinding(@NonNull View rootView, @NonNull TextView emailAlertText,
      @NonNull EditText emailField, @NonNull TextView emailText) {
    this.rootView = rootView;
    this.emailAlertText = emailAlertText;
    this.emailField = emailField;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEmailFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nowhere to inflate into, so it is rejected before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and bind then searches parent, not
    // the returned view, for the children.
    inflater.inflate(R.layout.form_email_field, parent);
    return bind(parent);
  }

  @NonNull
  public static FormEmailFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailAlertText;
      TextView emailAlertText = ViewBindings.findChildViewById(rootView, R.id.emailAlertText);
      if (emailAlertText == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = ViewBindings.findChildViewById(rootView, R.id.emailField);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, R.id.emailText);
      if (emailText == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so bind works with any container type.
      return new FormEmailFieldBinding(rootView, emailAlertText, emailField, emailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
