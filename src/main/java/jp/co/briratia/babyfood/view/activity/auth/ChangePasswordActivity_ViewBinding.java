/*
 * Assigns ChangePasswordActivity's four bound fields from its layout and nulls them on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws if an id is absent or its
 * view has another type, so the layout ids and the field types must stay in step. A binding can be
 * unbound only once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The default root is the decor view, which contains the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.emailFieldView = Utils.findRequiredViewAsType(source, R.id.changePasswordEmailField, "field 'emailFieldView'", EmailFieldView.class);
    target.newPasswordButton = Utils.findRequiredViewAsType(source, R.id.newPasswordButton, "field 'newPasswordButton'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.changePasswordLinerLayout, "field 'linearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.changePasswordProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target first means any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailFieldView = null;
    target.newPasswordButton = null;
    target.linearLayout = null;
    target.progressBar = null;
  }
}
