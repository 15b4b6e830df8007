/*
 * Binds and releases the two view fields of PasswordConfirmFieldView. The constructor looks up the
 * input and the alert text by id in the source view, requiring that each exists and has the
 * expected type. unbind() nulls both fields; a second call throws IllegalStateException because
 * the target reference is already cleared.
 */
package jp.co.briratia.babyfood.view.parts.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class PasswordConfirmFieldView_ViewBinding implements Unbinder {
  private PasswordConfirmFieldView target;
  
  public PasswordConfirmFieldView_ViewBinding(PasswordConfirmFieldView target) {
    // The view itself serves as the source to search for its child views.
    this(target, target);
  }
  
  public PasswordConfirmFieldView_ViewBinding(PasswordConfirmFieldView target, View source) {
    this.target = target;
    
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.passwordField, "field 'passwordField'", EditText.class);
    target.passwordAlertText = Utils.findRequiredViewAsType(source, R.id.passwordAlertText, "field 'passwordAlertText'", TextView.class);
  }
  
  @Override
  public void unbind() {
    PasswordConfirmFieldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call hits the check above instead of
    // touching the view again.
    this.target = null;
    
    target.passwordField = null;
    target.passwordAlertText = null;
  }
}
