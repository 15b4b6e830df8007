/*
 * Tests the forgotten-password flow from the sign-in page. An unknown address shows the reset
 * error dialog. The account's own address records a resetPassword mail, leaves nobody signed in,
 * and closes the reset screen for the mail-sent screen. Back from that screen leads to a page
 * whose latest dialog carries the result title.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;

/** The forgotten password (U8) and the mail-sent page (U10). */
@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void theResetMailIsSentAndTheMailSentPageLeadsHome() {
        // The address must exist for a reset mail to go out; the unknown address tried first gets
        // the error dialog instead.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mama@example.jp", "Abcdef1");
        Activity signin = Phone.start(SigninActivity.Companion.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("transferSourceSignupActivityName", "RegFromMenu"));
        Phone.tap(signin.findViewById(R.id.forgetPasswordButton));
        Activity reset = Phone.next(signin);
        EmailFieldView email = reset.findViewById(R.id.changePasswordEmailField);

        email.emailField.setText("nobody@example.jp");
        Phone.tap(reset.findViewById(R.id.newPasswordButton));
        assertEquals(reset.getString(R.string.change_password_firebase_error_title), alertTitle());

        email.emailField.setText("mama@example.jp");
        Phone.tap(reset.findViewById(R.id.newPasswordButton));
        // The first recorded mail is expected to be the reset mail, since the failed try sent
        // nothing.
        AuthMailOutbox.Mail mail = AuthMailOutbox.getMails().get(0);
        assertEquals("mama@example.jp resetPassword", mail.to + " " + mail.kind);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(reset.isFinishing());

        Activity sent = Phone.next(reset);
        assertTrue(sent instanceof SendCompActivity);
        // Back on the mail-sent screen starts the next screen instead of simply closing, and that
        // screen shows the result dialog.
        sent.onBackPressed();
        Phone.next(sent);
        assertEquals(reset.getString(R.string.change_password_result_title), alertTitle());
    }

    private static String alertTitle() {
        // This reads whichever alert dialog was shown last in the test, not only one from the
        // current screen.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }
}
