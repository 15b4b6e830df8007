/*
 * Tests the email registration page. Field alerts appear both when focus leaves a field and when
 * the button is tapped. Valid input creates the account, sends a verifyEmail mail and leads to a
 * Home that shows an email-confirm popup, whose button opens a mail app. The mail's link then
 * reaches the running Home, which shows the completion dialog and marks the address verified. Back
 * asks before leaving, and the keyboard follows the email field's focus. The fill helper types
 * into the three fields and taps register, and every test starts the page the same way.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.HomeActivity;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordConfirmFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

/** Email registration (U3), the check-your-email popup (P5), the mail's link on Home (H7), leaving the form (U13). */
@RunWith(AppTestRunner.class)
public class SignupActivityTest {

    @Test
    public void fieldsShowTheRuleTheyBreakAlsoWhenFocusLeaves() {
        Activity signup = signupPage();
        EmailFieldView email = signup.findViewById(R.id.signupEmailField);
        PasswordFieldView password = signup.findViewById(R.id.signupPasswordField);
        PasswordConfirmFieldView confirm = signup.findViewById(R.id.signupPasswordConfirmField);
        // The confirm field's alert starts GONE, while the other alerts go INVISIBLE once their
        // input is valid.
        assertEquals(View.GONE, confirm.passwordAlertText.getVisibility());

        email.emailField.setText("a@b.c");
        email.emailField.requestFocus();
        // Moving focus to the password field is the focus loss that shows the email alert, before
        // any tap.
        password.passwordField.requestFocus();
        assertAlert("メールアドレスは6文字以上で入力してください", email.emailAlertText);
        // An invalid field swaps its background to form_validate_field, and returns to form_field
        // once valid.
        assertTrue(hasBackground(email.emailField, R.drawable.form_validate_field));

        // "abcdef" fails the password format check, and the empty confirm field gets the required
        // message rather than a mismatch.
        fill(signup, "a@b.c", "abcdef", "");
        assertAlert("パスワードは形式が正しくありません", password.passwordAlertText);
        assertAlert("パスワードは必須入力です", confirm.passwordAlertText);

        // Email and password are valid here, so only the mismatch alert remains; no account is
        // created and the page stays open.
        fill(signup, "mama@example.jp", "Abcdef1", "Abcdef2");
        assertEquals(View.INVISIBLE, email.emailAlertText.getVisibility());
        assertTrue(hasBackground(email.emailField, R.drawable.form_field));
        assertEquals(View.INVISIBLE, password.passwordAlertText.getVisibility());
        assertAlert("パスワードと一致していません", confirm.passwordAlertText);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(signup.isFinishing());
    }

    @Test
    public void validInputCreatesTheAccountAndTheMailLinkCompletesIt() throws Exception {
        Activity signup = signupPage();
        fill(signup, "mama@example.jp", "Abcdef1", "Abcdef1");
        assertTrue(signup.isFinishing());
        assertTrue(UserModel.isCreateAccount(signup));
        List<AuthMailOutbox.Mail> mails = AuthMailOutbox.getMails();
        // The last mail is taken because the outbox may already hold other mails.
        AuthMailOutbox.Mail mail = mails.get(mails.size() - 1);
        assertEquals("mama@example.jp verifyEmail", mail.to + " " + mail.kind);

        Intent toHome = shadowOf(signup).getNextStartedActivity(); // the bottom tab's Home, then the page's
        if (!toHome.hasExtra("transferSourceActivityName")) toHome = shadowOf(signup).getNextStartedActivity();
        assertEquals("Signup", toHome.getStringExtra("transferSourceActivityName"));
        // Home is built from the page's intent with a full lifecycle, so its fragment manager and
        // popup can be inspected.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        FragmentManager fragments = home.get().getSupportFragmentManager();
        // The popup is added asynchronously, so this polls for it by its tag.
        Phone.await(() -> fragments.findFragmentByTag("EmailConfirmPopupFragment") != null);
        DialogFragment popup = (DialogFragment) fragments.findFragmentByTag("EmailConfirmPopupFragment");
        Phone.tap(popup.getDialog().findViewById(R.id.confirmButton));
        // The popup's confirm button must start an intent in the mail-app category.
        assertTrue(shadowOf(home.get()).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_EMAIL));

        // From the mail app, the mail's link (through its continue URL) opens the running Home.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(mail.link).getQueryParameter("continueUrl")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The continue URL, as a browsable VIEW intent, must resolve to HomeActivity; otherwise
        // the link would not return to the app.
        assertEquals(HomeActivity.class.getName(), signup.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Pause, stop, restart and newIntent mimic coming back from the mail app to the running
        // Home, which receives the mail link through onNewIntent.
        home.pause().stop().restart().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(mail.link))).resume();
        Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(signup.getString(R.string.signup_complete_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Handling the link must mark the signed-in user's email as verified, not only show the
        // dialog.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
    }

    @Test
    public void leavingTheFormAsksFirst() {
        Activity signup = signupPage();
        signup.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(signup.getString(R.string.auth_dialog_back_title), shadowOf(ask).getTitle().toString());
        // The negative answer keeps the form open; the positive answer on the second back finishes
        // it.
        Phone.tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(signup.isFinishing());
        signup.onBackPressed();
        Phone.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(signup.isFinishing());
    }

    /** The page as the registration page opens it. */
    /** Moving into the email field keeps the keyboard up; leaving it puts it away. */
    @Test
    public void theKeyboardStaysUpWhileTheEmailFieldHasFocus() {
        Activity signup = signupPage();
        View email = signup.findViewById(R.id.signupEmailField).findViewById(R.id.emailField);
        InputMethodManager keyboard = signup.getSystemService(InputMethodManager.class);
        // Clearing focus first makes the later requestFocus a real focus gain, with the keyboard
        // already shown.
        email.clearFocus();
        keyboard.showSoftInput(email, 0);
        email.requestFocus();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Losing focus must hide the keyboard.
        email.clearFocus();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    private static Activity signupPage() {
        return Phone.start(SignupActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("transferSourceSignupActivityName", "RegFromMenu"));
    }

    private static void fill(Activity signup, String email, String password, String confirm) {
        ((EmailFieldView) signup.findViewById(R.id.signupEmailField)).emailField.setText(email);
        ((PasswordFieldView) signup.findViewById(R.id.signupPasswordField)).passwordField.setText(password);
        ((PasswordConfirmFieldView) signup.findViewById(R.id.signupPasswordConfirmField)).passwordField.setText(confirm);
        // The tap runs every field's check at once, so fill can show all alerts without focus
        // changes.
        Phone.tap(signup.findViewById(R.id.signupButton));
    }

    private static void assertAlert(String message, TextView alert) {
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals(message, alert.getText().toString());
    }

    private static boolean hasBackground(View view, int drawable) {
        // Drawables loaded from the same resource share a constant state, so comparing them tells
        // which resource the background came from.
        return view.getBackground().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }
}
