/*
 * Binds the sign-in screen's views to fields of a SigninActivity and clears them again. The
 * constructor looks up six views by resource id under a root view and stores each in the activity.
 * unbind sets the same fields to null and drops its own reference, so each binding can be unbound
 * only once.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  /**
   * With no root view given, lookups start from the activity window's decor view, so the
   * activity's layout must already be set before this runs.
   */
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    target.emailFieldView = Utils.findRequiredViewAsType(source, R.id.signinEmailField, "field 'emailFieldView'", EmailFieldView.class);
    target.passwordFieldView = Utils.findRequiredViewAsType(source, R.id.signinPasswordField, "field 'passwordFieldView'", PasswordFieldView.class);
    target.signinButton = Utils.findRequiredViewAsType(source, R.id.signinButton, "field 'signinButton'", ImageButton.class);
    target.forgetPasswordButton = Utils.findRequiredViewAsType(source, R.id.forgetPasswordButton, "field 'forgetPasswordButton'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.signinLinerLayout, "field 'linearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.signinProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SigninActivity target = this.target;
    // A second unbind call finds target null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailFieldView = null;
    target.passwordFieldView = null;
    target.signinButton = null;
    target.forgetPasswordButton = null;
    target.linearLayout = null;
    target.progressBar = null;
  }
}
