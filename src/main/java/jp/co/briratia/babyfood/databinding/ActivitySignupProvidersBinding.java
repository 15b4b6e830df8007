/*
 * Binds the sign-up providers layout. Under a drawer root it looks up seven required child views
 * (three registration buttons, the sign-in and take-over buttons, the policy text and the progress
 * bar) and keeps them in final fields. Both inflate overloads inflate the layout detached, attach
 * it if asked, then call bind. bind runs its lookups in a fixed order and throws on the first
 * missing id.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

/**
 * Binds activity_signup_providers: the three registration buttons, the sign-in and take-over
 * buttons, the policy text and the progress bar.
 */
public final class ActivitySignupProvidersBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton accountTakeOverButton;

  @NonNull
  public final ImageButton emailRegistrationButton;

  @NonNull
  public final ImageButton facebookRegistrationButton;

  @NonNull
  public final ImageButton googleRegistrationButton;

  @NonNull
  public final TextView policy;

  @NonNull
  public final ImageButton signinButton;

  @NonNull
  public final ProgressBar signupProgressBar;

  private ActivitySignupProvidersBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton accountTakeOverButton, @NonNull ImageButton emailRegistrationButton,
      @NonNull ImageButton facebookRegistrationButton,
      @NonNull ImageButton googleRegistrationButton, @NonNull TextView policy,
      @NonNull ImageButton signinButton, @NonNull ProgressBar signupProgressBar) {
    this.rootView = rootView;
    this.accountTakeOverButton = accountTakeOverButton;
    this.emailRegistrationButton = emailRegistrationButton;
    this.facebookRegistrationButton = facebookRegistrationButton;
    this.googleRegistrationButton = googleRegistrationButton;
    this.policy = policy;
    this.signinButton = signinButton;
    this.signupProgressBar = signupProgressBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup_providers, parent, false);
    if (attachToParent) {
      // If attachToParent is true and the parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupProvidersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // set to the id of the failed lookup.
    missingId: {
      id = R.id.accountTakeOverButton;
      // The search covers the root's descendants but not the root itself, and null means no view
      // has this id.
      ImageButton accountTakeOverButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTakeOverButton == null) {
        break missingId;
      }

      id = R.id.emailRegistrationButton;
      ImageButton emailRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (emailRegistrationButton == null) {
        break missingId;
      }

      id = R.id.facebookRegistrationButton;
      ImageButton facebookRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookRegistrationButton == null) {
        break missingId;
      }

      id = R.id.googleRegistrationButton;
      ImageButton googleRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (googleRegistrationButton == null) {
        break missingId;
      }

      id = R.id.policy;
      // The assignment casts to TextView, so a view of a different type with this id fails here
      // with ClassCastException.
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.signinButton;
      ImageButton signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      id = R.id.signupProgressBar;
      // This is the last lookup. If both policy and signupProgressBar are missing, the error
      // reports policy because it is checked first.
      ProgressBar signupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signupProgressBar == null) {
        break missingId;
      }

      // Requires the root to be a DrawerLayout; otherwise the cast throws ClassCastException.
      return new ActivitySignupProvidersBinding((DrawerLayout) rootView, accountTakeOverButton,
          emailRegistrationButton, facebookRegistrationButton, googleRegistrationButton, policy,
          signinButton, signupProgressBar);
    }
    // Builds the message from the resource name; for example, a missing progress bar gives
    // package:id/signupProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
