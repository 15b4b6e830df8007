/*
 * Binds the dialog's registration button to AppealCreateAccountFragment.regButton, looked up under
 * the given root view, and nulls it on unbind. A second unbind throws because target is already
 * cleared.
 */
package jp.co.briratia.babyfood.view.fragment.auth;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class AppealCreateAccountFragment_ViewBinding implements Unbinder {
  private AppealCreateAccountFragment target;

  public AppealCreateAccountFragment_ViewBinding(AppealCreateAccountFragment target, View source) {
    this.target = target;

    // Fails with an exception if the id is absent or the view is not a Button.
    target.regButton = Utils.findRequiredViewAsType(source, R.id.popupTransferRegistrationButton, "field 'regButton'", Button.class);
  }

  @Override
  public void unbind() {
    AppealCreateAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regButton = null;
  }
}
