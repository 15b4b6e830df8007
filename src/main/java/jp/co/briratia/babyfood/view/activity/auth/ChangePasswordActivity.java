/*
 * Password-reset request screen: the user enters an email address, and after validation
 * ESFirebaseAuth.changePassword is called with it. While the request runs, the button is disabled
 * and a progress bar is shown; both are restored in either callback. On success the code records a
 * logout time, signs the user out, sends an analytics event, opens SendCompActivity with the
 * ChangePassword event name and finishes this screen. On failure it shows an alert.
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
import jp.co.briratia.babyfood.enumerate.FAEventName;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.event.AuthEventName;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

public class ChangePasswordActivity extends BaseAuthActivity {

    /**
     * These fields are package-private so the binding class in the same package can assign them.
     */
    @BindView(R.id.changePasswordEmailField)
    EmailFieldView emailFieldView;
    @BindView(R.id.newPasswordButton)
    ImageButton newPasswordButton;
    @BindView(R.id.changePasswordLinerLayout)
    LinearLayout linearLayout;
    @BindView(R.id.changePasswordProgressBar)
    ProgressBar progressBar;

    public static Intent createIntent(Context packageContext) {
        Intent i = new Intent(packageContext, ChangePasswordActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setNavi();
        ButterKnife.bind(this);
        setupBackAction();
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);
        setupView();
        setupEventListener();

    }

    private void setupView() {
        // init is called here without a label resource, unlike on the email-change screen.
        emailFieldView.init();
    }

    private void setupEventListener() {
        newPasswordButton.setOnClickListener(view -> {
            changePassword();
        });
    }

    private void changePassword() {
        hideSoftKeyboard(this);
        // The button is disabled before validation so repeated taps cannot start parallel
        // requests; it is turned back on for invalid input and in both callbacks.
        newPasswordButton.setClickable(false);
        if (!validate()) {
            newPasswordButton.setClickable(true);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        String email = emailFieldView.getFieldText();

        ESFirebaseAuth auth = ESFirebaseAuth.Companion.getInstance(getApplicationContext());
        auth.changePassword(email, "https://links.example/" + "finishedSignUp", () -> {
            //ログアウト
            newPasswordButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            UserModel.setLastLogoutTime(getApplicationContext());
            UserModel.setLastLogoutTime(getApplicationContext());
            // Uses the auth instance captured from the enclosing method to end the session only
            // after the request has succeeded.
            auth.signOut();

            FAEventName.PASSWORDRESET_SUBMIT.sendEvent(getApplicationContext());

            //send_compに飛ばしたい
            Intent intent = SendCompActivity.createIntent(this);
            // SendCompActivity converts this extra back with AuthEventName.valueOf, so the value
            // must match a constant name exactly.
            intent.putExtra("transferSourceActivityName", AuthEventName.ChangePassword.toString());
            startActivity(intent);
            // Finishing removes the form, so going back from the confirmation screen does not
            // reopen it.
            finish();

            return null;

        }, e -> {
            //エラー時
            progressBar.setVisibility(View.INVISIBLE);
            newPasswordButton.setClickable(true);
            showAlert(getString(R.string.change_password_firebase_error_title), getString(R.string.change_password_firebase_error_message));
            return null;
        });
    }

    private boolean validate() {
        boolean result = true;

        if (!emailFieldView.validate()) {
            result = false;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child handles moves focus into the container and off the email field.
        linearLayout.requestFocus();
        return super.onTouchEvent(event);
    }
}
