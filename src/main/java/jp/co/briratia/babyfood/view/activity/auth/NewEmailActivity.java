/*
 * Sign-in step before the email address can be changed: the user enters the current email and
 * password, ESFirebaseAuth.signIn checks them, and success opens ChangeEmailActivity. A second
 * button goes to ChangePasswordActivity for a forgotten password. The next button is disabled and
 * progress is shown during sign-in; both are restored in the success and failure callbacks, and
 * failure shows an alert.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

public class NewEmailActivity extends BaseAuthActivity {

    @BindView(R.id.newEmailField)
    EmailFieldView emailFieldView;
    @BindView(R.id.newPasswordField)
    PasswordFieldView passwordFieldView;
    @BindView(R.id.signinEmailNextButton)
    ImageButton nextButton;
    @BindView(R.id.forgetPasswordButton)
    ImageButton forgetPasswordButton;
    @BindView(R.id.newEmailLinerLayout)
    LinearLayout linearLayout;
    @BindView(R.id.newEmailProgressBar)
    ProgressBar progressBar;

    public static Intent createIntent(Context packageContext) {
        Intent i = new Intent(packageContext, NewEmailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_email);
        setNavi();
        ButterKnife.bind(this);
        setupBackAction();
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);
        setupView();
        setupEventListener();
    }

    private void setupView() {
        emailFieldView.init();
        passwordFieldView.init();
    }

    private void setupEventListener() {
        nextButton.setOnClickListener(view -> {
            next();
        });

        forgetPasswordButton.setOnClickListener(view -> {
            // Opens the reset screen without finishing this one, so going back returns here.
            startActivity(ChangePasswordActivity.createIntent(this));
        });

    }

    private void next() {
        hideSoftKeyboard(this);
        // Blocks repeat taps while sign-in is pending; the button is turned back on after a failed
        // validation and in both callbacks.
        nextButton.setClickable(false);
        if (!validate()) {
            nextButton.setClickable(true);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        String email = emailFieldView.getFieldText();
        String password = passwordFieldView.getFieldText();

        ESFirebaseAuth auth = ESFirebaseAuth.Companion.getInstance(getApplicationContext());
        auth.signIn(email, password, () -> {
            nextButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            // This screen is not finished here, so going back from ChangeEmailActivity returns to
            // the sign-in form.
            startActivity(ChangeEmailActivity.createIntent(this));
            return null;
        }, e -> {
            nextButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            showAlert(getString(R.string.signin_firebase_error_title), getString(R.string.signin_firebase_error_message));
            return null;
        });

    }

    /**
     * Both validators run even when the first one fails, so each field can show its own error at
     * once; the result is true only when both pass.
     */
    private boolean validate() {
        boolean result = true;

        if (!emailFieldView.validate()) {
            result = false;
        }
        if (!passwordFieldView.validate()) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves focus off the text fields when a touch lands outside them.
        linearLayout.requestFocus();
        return super.onTouchEvent(event);
    }
}
