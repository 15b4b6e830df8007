/*
 * Binds the sign-up layout, which has ten required child views under the drawer root: the toolbar,
 * the email, password and confirmation fields, their linear layout, the sign-up, sign-in and
 * take-over buttons, the policy text and the progress bar. Callers get a binding either from
 * inflate, which inflates the layout and then binds it, or from bind on a view they inflated
 * themselves. Either way, bind checks each id in turn and throws on the first one missing.
 */
package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordConfirmFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

/**
 * Binds activity_signup: the toolbar, the three form fields, the buttons, the policy text and the
 * progress bar.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton accountTakeOverButton;

  @NonNull
  public final TextView policy;

  @NonNull
  public final ImageButton signinButton;

  @NonNull
  public final ImageButton signupButton;

  @NonNull
  public final EmailFieldView signupEmailField;

  @NonNull
  public final LinearLayout signupLinerLayout;

  @NonNull
  public final PasswordConfirmFieldView signupPasswordConfirmField;

  @NonNull
  public final PasswordFieldView signupPasswordField;

  @NonNull
  public final ProgressBar signupProgressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * It is private, so bind is the only way to build one, and bind passes only views it has already
   * checked for null.
   */
  private ActivitySignupBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton accountTakeOverButton, @NonNull TextView policy,
      @NonNull ImageButton signinButton, @NonNull ImageButton signupButton,
      @NonNull EmailFieldView signupEmailField, @NonNull LinearLayout signupLinerLayout,
      @NonNull PasswordConfirmFieldView signupPasswordConfirmField,
      @NonNull PasswordFieldView signupPasswordField, @NonNull ProgressBar signupProgressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountTakeOverButton = accountTakeOverButton;
    this.policy = policy;
    this.signinButton = signinButton;
    this.signupButton = signupButton;
    this.signupEmailField = signupEmailField;
    this.signupLinerLayout = signupLinerLayout;
    this.signupPasswordConfirmField = signupPasswordConfirmField;
    this.signupPasswordField = signupPasswordField;
    this.signupProgressBar = signupProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no layout params until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the layout's own root. With true it would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // One labeled block and one error path serve all ten lookups, and id always holds the id of
    // the lookup in progress.
    missingId: {
      id = R.id.accountTakeOverButton;
      ImageButton accountTakeOverButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTakeOverButton == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.signinButton;
      ImageButton signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      id = R.id.signupButton;
      ImageButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signupEmailField;
      // The custom field view types are checked only by the assignment cast, so a plain view with
      // this id throws ClassCastException.
      EmailFieldView signupEmailField = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailField == null) {
        break missingId;
      }

      id = R.id.signupLinerLayout;
      // signupLinerLayout is a container but is still required, so removing its id from the layout
      // makes every bind fail.
      LinearLayout signupLinerLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLinerLayout == null) {
        break missingId;
      }

      id = R.id.signupPasswordConfirmField;
      PasswordConfirmFieldView signupPasswordConfirmField = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordConfirmField == null) {
        break missingId;
      }

      id = R.id.signupPasswordField;
      PasswordFieldView signupPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordField == null) {
        break missingId;
      }

      id = R.id.signupProgressBar;
      ProgressBar signupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signupProgressBar == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor below means all ten lookups found a view.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView to DrawerLayout assumes the layout's root is one, and any other root type
      // throws ClassCastException.
      return new ActivitySignupBinding((DrawerLayout) rootView, accountTakeOverButton, policy,
          signinButton, signupButton, signupEmailField, signupLinerLayout,
          signupPasswordConfirmField, signupPasswordField, signupProgressBar, toolbar);
    }
    // Turns the numeric id into its resource name for the message, such as package:id/toolbar when
    // the toolbar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
