/*
 * Binds the sign-in providers layout by finding seven required child views under the drawer root,
 * in alphabetical field order, and storing them with the root in final fields. The two inflate
 * overloads end in bind. bind stops at the first id it cannot find and throws, so a binding object
 * exists only when every view was present.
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
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.briratia.babyfood.R;

/**
 * Binds activity_signin_providers: the toolbar, the four sign-in buttons, the progress bar and the
 * policy text.
 */
public final class ActivitySigninProvidersBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton appleLoginButton;

  @NonNull
  public final ImageButton emailLoginButton;

  @NonNull
  public final ImageButton facebookLoginButton;

  @NonNull
  public final ImageButton googleLoginButton;

  @NonNull
  public final TextView policy;

  @NonNull
  public final ProgressBar signinProgressBar;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySigninProvidersBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton appleLoginButton, @NonNull ImageButton emailLoginButton,
      @NonNull ImageButton facebookLoginButton, @NonNull ImageButton googleLoginButton,
      @NonNull TextView policy, @NonNull ProgressBar signinProgressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appleLoginButton = appleLoginButton;
    this.emailLoginButton = emailLoginButton;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.policy = policy;
    this.signinProgressBar = signinProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params during inflation. Attachment happens in
    // the next step and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signin_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninProvidersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup break to one shared error path, with id holding
    // the id that was being searched.
    missingId: {
      id = R.id.appleLoginButton;
      // The generic lookup result is cast to ImageButton on assignment, so a view with this id but
      // another type fails here with ClassCastException.
      ImageButton appleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (appleLoginButton == null) {
        break missingId;
      }

      id = R.id.emailLoginButton;
      ImageButton emailLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginButton == null) {
        break missingId;
      }

      id = R.id.facebookLoginButton;
      ImageButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.googleLoginButton;
      ImageButton googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.signinProgressBar;
      ProgressBar signinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signinProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is checked last, so when several views are absent the error names the first
      // missing one in this order; for example, a layout lacking both policy and toolbar reports
      // policy.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to DrawerLayout, and a different root type throws ClassCastException.
      return new ActivitySigninProvidersBinding((DrawerLayout) rootView, appleLoginButton,
          emailLoginButton, facebookLoginButton, googleLoginButton, policy, signinProgressBar,
          toolbar);
    }
    // getResourceName gives the full name, of the form package:id/policy, so the message names the
    // missing view, and it is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
