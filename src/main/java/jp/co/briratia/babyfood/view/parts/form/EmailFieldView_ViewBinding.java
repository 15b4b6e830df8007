/*
 * Binds and releases the three view fields of EmailFieldView. The constructor looks each field up
 * by id in the source view, requiring that it exists and has the expected type. unbind() nulls all
 * three fields; a second unbind() throws IllegalStateException because the first one already
 * cleared the target reference.
 */
package jp.co.briratia.babyfood.view.parts.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class EmailFieldView_ViewBinding implements Unbinder {
  private EmailFieldView target;
  
  public EmailFieldView_ViewBinding(EmailFieldView target) {
    // The view itself serves as the source to search for its child views.
    this(target, target);
  }
  
  public EmailFieldView_ViewBinding(EmailFieldView target, View source) {
    this.target = target;
    
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", TextView.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.emailField, "field 'emailField'", EditText.class);
    target.emailAlertText = Utils.findRequiredViewAsType(source, R.id.emailAlertText, "field 'emailAlertText'", TextView.class);
  }
  
  @Override
  public void unbind() {
    EmailFieldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call hits the check above instead of
    // touching the view again.
    this.target = null;
    
    target.emailText = null;
    target.emailField = null;
    target.emailAlertText = null;
  }
}
