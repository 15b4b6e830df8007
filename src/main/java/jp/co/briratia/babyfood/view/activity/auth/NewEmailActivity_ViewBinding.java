/*
 * Fills NewEmailActivity's six view fields by id and clears them on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the id is missing from the layout or its view
 * does not match the expected class. The layout ids do not all match the field names:
 * signinEmailNextButton feeds nextButton. unbind nulls every field and rejects a second call.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

public class NewEmailActivity_ViewBinding implements Unbinder {
  private NewEmailActivity target;

  @UiThread
  public NewEmailActivity_ViewBinding(NewEmailActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEmailActivity_ViewBinding(NewEmailActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception message when the view is missing or has
    // the wrong type.
    target.emailFieldView = Utils.findRequiredViewAsType(source, R.id.newEmailField, "field 'emailFieldView'", EmailFieldView.class);
    target.passwordFieldView = Utils.findRequiredViewAsType(source, R.id.newPasswordField, "field 'passwordFieldView'", PasswordFieldView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.signinEmailNextButton, "field 'nextButton'", ImageButton.class);
    target.forgetPasswordButton = Utils.findRequiredViewAsType(source, R.id.forgetPasswordButton, "field 'forgetPasswordButton'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.newEmailLinerLayout, "field 'linearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.newEmailProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEmailActivity target = this.target;
    // target is cleared before the fields, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailFieldView = null;
    target.passwordFieldView = null;
    target.nextButton = null;
    target.forgetPasswordButton = null;
    target.linearLayout = null;
    target.progressBar = null;
  }
}
