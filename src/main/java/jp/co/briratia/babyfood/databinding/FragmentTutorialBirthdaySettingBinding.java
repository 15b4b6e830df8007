/*
 * Declares the abstract data-binding base for fragment_tutorial_birthday_setting: five view
 * fields, each set once by the constructor, plus static inflate and bind factories. Every factory
 * ends in ViewDataBinding.inflateInternal or the inherited bind with this layout id, so the data
 * binding library builds the concrete subclass and passes the views in. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.briratia.babyfood.R;

/**
 * Base of the fragment_tutorial_birthday_setting binding. The root LinearLayout is itself the
 * due_date_setting_area field; FragmentTutorialBirthdaySettingBindingImpl fills the fields.
 */
public abstract class FragmentTutorialBirthdaySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthDayText;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout dueDateSettingArea;

  @NonNull
  public final TextView notNowTextButton;

  @NonNull
  public final ImageButton startButton;

  /**
   * Called by the concrete binding with views already found in the layout, and _localFieldCount is
   * passed on to ViewDataBinding as is.
   */
  protected FragmentTutorialBirthdaySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView birthDayText, DatePicker datePicker,
      LinearLayout dueDateSettingArea, TextView notNowTextButton, ImageButton startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDayText = birthDayText;
    this.datePicker = datePicker;
    this.dueDateSettingArea = dueDateSettingArea;
    this.notNowTextButton = notNowTextButton;
    this.startButton = startButton;
  }

  /**
   * Delegates to the four-argument overload with the default component, so attachToRoot decides
   * whether the new root is added to root.
   */
  @NonNull
  public static FragmentTutorialBirthdaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that a failing build elsewhere does not add errors here.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial_birthday_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTutorialBirthdaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The mapper picks the Impl from the root's tag layout/fragment_tutorial_birthday_setting_0.
    return ViewDataBinding.<FragmentTutorialBirthdaySettingBinding>inflateInternal(inflater, R.layout.fragment_tutorial_birthday_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component; the caller adds
   * the returned root view itself.
   */
  @NonNull
  public static FragmentTutorialBirthdaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial_birthday_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTutorialBirthdaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialBirthdaySettingBinding>inflateInternal(inflater, R.layout.fragment_tutorial_birthday_setting, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentTutorialBirthdaySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentTutorialBirthdaySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_tutorial_birthday_setting; the layout id
    // tells the library which binding to build.
    return (FragmentTutorialBirthdaySettingBinding)bind(component, view, R.layout.fragment_tutorial_birthday_setting);
  }
}
