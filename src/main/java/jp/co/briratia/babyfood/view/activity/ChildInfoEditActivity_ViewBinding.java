/*
 * Binds the four views of the child-info edit screen to fields of ChildInfoEditActivity and later
 * clears them. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root and fails if an id is missing or has the wrong view
 * type. unbind can run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package jp.co.briratia.babyfood.view.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class ChildInfoEditActivity_ViewBinding implements Unbinder {
  private ChildInfoEditActivity target;

  public ChildInfoEditActivity_ViewBinding(ChildInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildInfoEditActivity_ViewBinding(ChildInfoEditActivity target, View source) {
    this.target = target;

    target.childEditDatePicker = Utils.findRequiredViewAsType(source, R.id.childEditDatePicker, "field 'childEditDatePicker'", DatePicker.class);
    target.childEditDateText = Utils.findRequiredViewAsType(source, R.id.childEditDateText, "field 'childEditDateText'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageButton.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childEditDatePicker = null;
    target.childEditDateText = null;
    target.editButton = null;
    target.closeButton = null;
  }
}
