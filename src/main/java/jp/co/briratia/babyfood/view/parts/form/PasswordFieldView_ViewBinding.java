/*
 * Binds a PasswordFieldView's three widget fields to child views found by id, and clears them
 * again on unbind. The constructor must run before unbind, and only one unbind is allowed: the
 * second finds target already null and throws.
 */
package jp.co.briratia.babyfood.view.parts.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class PasswordFieldView_ViewBinding implements Unbinder {
  private PasswordFieldView target;

  public PasswordFieldView_ViewBinding(PasswordFieldView target) {
    // Searches the target view's own hierarchy for the three ids.
    this(target, target);
  }

  public PasswordFieldView_ViewBinding(PasswordFieldView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordText'", TextView.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.passwordField, "field 'passwordField'", EditText.class);
    target.passwordAlertText = Utils.findRequiredViewAsType(source, R.id.passwordAlertText, "field 'passwordAlertText'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordFieldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.passwordText = null;
    target.passwordField = null;
    target.passwordAlertText = null;
  }
}
