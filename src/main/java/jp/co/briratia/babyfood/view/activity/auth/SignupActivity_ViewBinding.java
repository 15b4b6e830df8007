/*
 * Binds the sign-up screen's nine views to fields of a SignupActivity and releases them. Each
 * lookup searches under the given root view and stores a typed reference in the activity. unbind
 * clears its own target and then nulls exactly those fields, so each binding can be unbound only
 * once.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordConfirmFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set first or
   * the required lookups fail.
   */
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent under source or
    // the view is not of the requested type.
    target.emailFieldView = Utils.findRequiredViewAsType(source, R.id.signupEmailField, "field 'emailFieldView'", EmailFieldView.class);
    target.passwordFieldView = Utils.findRequiredViewAsType(source, R.id.signupPasswordField, "field 'passwordFieldView'", PasswordFieldView.class);
    target.passwordConfirmFieldView = Utils.findRequiredViewAsType(source, R.id.signupPasswordConfirmField, "field 'passwordConfirmFieldView'", PasswordConfirmFieldView.class);
    target.signupButton = Utils.findRequiredViewAsType(source, R.id.signupButton, "field 'signupButton'", ImageButton.class);
    target.policy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'policy'", TextView.class);
    target.accountTakeOverButton = Utils.findRequiredViewAsType(source, R.id.accountTakeOverButton, "field 'accountTakeOverButton'", ImageButton.class);
    // This is the same sign-in button id that the sign-in screen binds, but lookups are scoped to
    // source, so the two screens do not clash.
    target.signinButton = Utils.findRequiredViewAsType(source, R.id.signinButton, "field 'signinButton'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.signupLinerLayout, "field 'linearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.signupProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailFieldView = null;
    target.passwordFieldView = null;
    target.passwordConfirmFieldView = null;
    target.signupButton = null;
    target.policy = null;
    target.accountTakeOverButton = null;
    target.signinButton = null;
    target.linearLayout = null;
    target.progressBar = null;
  }
}
