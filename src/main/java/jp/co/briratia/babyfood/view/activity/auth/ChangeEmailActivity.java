/*
 * Screen where the user submits a new email address. onCreate binds the views with ButterKnife.
 * The button handler validates the field, then disables the button and shows progress while
 * ESFirebaseAuth.changeMailAddress runs; either callback restores both. On success it sends an
 * analytics event, opens SendCompActivity tagged with the ChangeEmail event name and finishes; on
 * failure it shows an alert and stays open.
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
import jp.co.briratia.babyfood.models.event.AuthEventName;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.es.authentication.ESFirebaseAuth;

public class ChangeEmailActivity extends BaseAuthActivity {

    /**
     * These two fields are public; all four bound fields must be non-private because the binding
     * class assigns them directly.
     */
    @BindView(R.id.changeEmailField)
    public EmailFieldView emailFieldView;
    @BindView(R.id.changeEmailButton)
    public ImageButton changeEmailButton;
    @BindView(R.id.changeEmailLinerLayout)
    LinearLayout linearLayout;
    @BindView(R.id.changeEmailProgressBar)
    ProgressBar progressBar;

    public static Intent createIntent(Context packageContext) {
        Intent i = new Intent(packageContext, ChangeEmailActivity.class);
        // CLEAR_TOP reuses an existing instance in the task and finishes the activities above it,
        // instead of stacking a duplicate screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        setNavi();
        // Must run after setContentView, because binding looks views up in the inflated layout,
        // and before setupView and setupEventListener, which use the bound fields.
        ButterKnife.bind(this);
        setupBackAction();
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out);
        setupView();
        setupEventListener();

    }

    private void setupView() {
        emailFieldView.init(R.string.change_email_label);
    }

    private void setupEventListener() {
        changeEmailButton.setOnClickListener(view -> {
            changeEmail();
        });
    }

    private void changeEmail() {
        hideSoftKeyboard(this);
        // Disabling the button first stops a second tap from sending a duplicate request while one
        // is in flight; every path below turns it back on.
        changeEmailButton.setClickable(false);
        if (!validate()) {
            changeEmailButton.setClickable(true);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        String email = emailFieldView.getFieldText();

        ESFirebaseAuth auth = ESFirebaseAuth.Companion.getInstance(getApplicationContext());
        // The two lambdas are the success and failure callbacks; each returns null to satisfy the
        // callback's return type.
        auth.changeMailAddress(email, "https://links.example/" + "finishedSignUp",
                () -> {
                    changeEmailButton.setClickable(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    FAEventName.MAILCHANGE_SUBMITBUTTON_TAP.sendEvent(getApplicationContext());
                    Intent intent = SendCompActivity.createIntent(this);
                    // SendCompActivity parses this extra with AuthEventName.valueOf, so the value
                    // must be the name of an enum constant.
                    intent.putExtra("transferSourceActivityName", AuthEventName.ChangeEmail.toString());
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so going back from the
                    // confirmation screen does not return to it.
                    finish();
                    return null;
                }, e -> {
                    changeEmailButton.setClickable(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    showAlert(getString(R.string.change_email_firebase_error_title), getString(R.string.change_email_firebase_error_message));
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
        // Moving focus to the container on a touch that no child handles takes focus away from the
        // email field.
        linearLayout.requestFocus();
        return super.onTouchEvent(event);
    }
}
