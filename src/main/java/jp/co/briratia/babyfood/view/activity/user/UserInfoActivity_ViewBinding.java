/*
 * Binds UserInfoActivity's email label and change-email button to views found by id, and fails
 * through findRequiredViewAsType when either is missing or of another type. unbind clears both
 * fields and the stored target.
 */
package jp.co.briratia.babyfood.view.activity.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.userInfoEmail = Utils.findRequiredViewAsType(source, R.id.userInfoEmail, "field 'userInfoEmail'", TextView.class);
    target.changeEmailButton = Utils.findRequiredViewAsType(source, R.id.forwardChangeEmailButton, "field 'changeEmailButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoEmail = null;
    target.changeEmailButton = null;
  }
}
