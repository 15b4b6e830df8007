/*
 * Binds the tutorial birthday screen's date picker, date text, start button and not-now text to a
 * TutorialBirthdaySettingFragment, and nulls them on unbind.
 */
package jp.co.briratia.babyfood.view.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.briratia.babyfood.R;

public class TutorialBirthdaySettingFragment_ViewBinding implements Unbinder {
  private TutorialBirthdaySettingFragment target;

  /**
   * This is the only constructor, so the caller must supply the fragment's inflated root view;
   * lookups do not fall back to a window.
   */
  public TutorialBirthdaySettingFragment_ViewBinding(TutorialBirthdaySettingFragment target,
      View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.tutorialBirthdaySettingDatePicker, "field 'datePicker'", DatePicker.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.tutorialBirthdaySettingDateText, "field 'dateText'", TextView.class);
    target.startButton = Utils.findRequiredViewAsType(source, R.id.tutorialButtonStart, "field 'startButton'", ImageButton.class);
    target.birthdayNotNowText = Utils.findRequiredViewAsType(source, R.id.birthdayNotNow, "field 'birthdayNotNowText'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialBirthdaySettingFragment target = this.target;
    // target is cleared before the fields are nulled, so a repeat call throws here instead of
    // touching the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.dateText = null;
    target.startButton = null;
    target.birthdayNotNowText = null;
  }
}
