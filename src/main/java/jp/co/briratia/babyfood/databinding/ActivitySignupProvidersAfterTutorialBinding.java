/*
 * Declares the abstract data-binding type for the post-tutorial sign-up layout. It exposes six
 * image buttons, two text views for the terms and privacy links, and a progress bar as final
 * fields. The subclass finds these views and passes them to the protected constructor. The static
 * inflate and bind overloads fill in the default component and delegate to DataBindingUtil, which
 * returns the concrete binding for this layout.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.briratia.babyfood.R;

/**
 * Base of the activity_signup_providers_after_tutorial binding: the registration, sign-in,
 * take-over and not-now buttons, the two policy links and the progress bar.
 */
public abstract class ActivitySignupProvidersAfterTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton accountTakeOverButton;

  @NonNull
  public final ImageButton emailRegistrationButton;

  @NonNull
  public final ImageButton facebookRegistrationButton;

  @NonNull
  public final ImageButton googleRegistrationButton;

  @NonNull
  public final ImageButton notNowButton;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ImageButton signinButton;

  @NonNull
  public final ProgressBar signupProgressBar;

  @NonNull
  public final TextView termsOfService;

  /**
   * Arguments come in the alphabetical order of the fields. Callers must match that order exactly,
   * because several parameters share the ImageButton type and a swap would still compile.
   */
  protected ActivitySignupProvidersAfterTutorialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton accountTakeOverButton, ImageButton emailRegistrationButton,
      ImageButton facebookRegistrationButton, ImageButton googleRegistrationButton,
      ImageButton notNowButton, TextView privacyPolicy, ImageButton signinButton,
      ProgressBar signupProgressBar, TextView termsOfService) {
    // The base class gets the component, the root and the observed-field count before the views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTakeOverButton = accountTakeOverButton;
    this.emailRegistrationButton = emailRegistrationButton;
    this.facebookRegistrationButton = facebookRegistrationButton;
    this.googleRegistrationButton = googleRegistrationButton;
    this.notNowButton = notNowButton;
    this.privacyPolicy = privacyPolicy;
    this.signinButton = signinButton;
    this.signupProgressBar = signupProgressBar;
    this.termsOfService = termsOfService;
  }

  @NonNull
  public static ActivitySignupProvidersAfterTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, which may be null, and uses the deprecated four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that a failing build elsewhere does not add errors here.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_signup_providers_after_tutorial, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignupProvidersAfterTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The mapper picks the Impl from the root's tag layout/activity_signup_providers_after_tutorial_0.
    return ViewDataBinding.<ActivitySignupProvidersAfterTutorialBinding>inflateInternal(inflater, R.layout.activity_signup_providers_after_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignupProvidersAfterTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Does the same as the three-argument form with a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_signup_providers_after_tutorial, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignupProvidersAfterTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Calls inflateInternal directly with a null parent, so attachToRoot must stay false because
    // there is no parent to attach to.
    return ViewDataBinding.<ActivitySignupProvidersAfterTutorialBinding>inflateInternal(inflater, R.layout.activity_signup_providers_after_tutorial, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the layout id passed below selects which binding
   * type is created.
   */
  public static ActivitySignupProvidersAfterTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySignupProvidersAfterTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result of the base class bind, which is the binding for this layout id.
    return (ActivitySignupProvidersAfterTutorialBinding)bind(component, view, R.layout.activity_signup_providers_after_tutorial);
  }
}
