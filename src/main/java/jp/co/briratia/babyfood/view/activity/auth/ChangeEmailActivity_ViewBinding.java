/*
 * Connects ChangeEmailActivity's four view fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each id under the given root and throws if a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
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

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  @UiThread
  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    // Uses the whole window as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target, View source) {
    this.target = target;

    target.emailFieldView = Utils.findRequiredViewAsType(source, R.id.changeEmailField, "field 'emailFieldView'", EmailFieldView.class);
    target.changeEmailButton = Utils.findRequiredViewAsType(source, R.id.changeEmailButton, "field 'changeEmailButton'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.changeEmailLinerLayout, "field 'linearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.changeEmailProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailFieldView = null;
    target.changeEmailButton = null;
    target.linearLayout = null;
    target.progressBar = null;
  }
}
