/*
 * Declares the abstract data-binding type for the sign-in layout. It holds the toolbar, the form
 * fields, the buttons, the form container and the progress bar as final fields that the subclass
 * constructor sets once. Each static inflate and bind overload fills in the default component when
 * none is given and hands off to DataBindingUtil. DataBindingUtil builds the concrete subclass
 * registered for this layout and returns it typed as this base class.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

/**
 * Base of the activity_signin binding: the toolbar, the two form fields, the buttons, the form
 * layout and the progress bar. ActivitySigninBindingImpl fills the fields.
 */
public abstract class ActivitySigninBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton forgetPasswordButton;

  @NonNull
  public final ImageButton signinButton;

  @NonNull
  public final EmailFieldView signinEmailField;

  @NonNull
  public final LinearLayout signinLinerLayout;

  @NonNull
  public final PasswordFieldView signinPasswordField;

  @NonNull
  public final ProgressBar signinProgressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views arrive
   * already found, so this constructor only stores them.
   */
  protected ActivitySigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton forgetPasswordButton, ImageButton signinButton, EmailFieldView signinEmailField,
      LinearLayout signinLinerLayout, PasswordFieldView signinPasswordField,
      ProgressBar signinProgressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetPasswordButton = forgetPasswordButton;
    this.signinButton = signinButton;
    this.signinEmailField = signinEmailField;
    this.signinLinerLayout = signinLinerLayout;
    this.signinPasswordField = signinPasswordField;
    this.signinProgressBar = signinProgressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that a failing build elsewhere does not add errors here.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_signin, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The mapper picks the Impl from the root's tag layout/activity_signin_0.
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_signin, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Does the same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must come from this layout, because the lookup
   * is keyed by the layout id.
   */
  public static ActivitySigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySigninBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the base class bind with this layout id and narrows the result to this type.
    return (ActivitySigninBinding)bind(component, view, R.layout.activity_signin);
  }
}
