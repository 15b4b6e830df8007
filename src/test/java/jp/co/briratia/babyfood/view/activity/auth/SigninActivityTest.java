/*
 * Tests sign-in with email and password through the local server. The account is created, sent a
 * verification mail and signed out. A wrong password is refused, and so is the correct password
 * while the address is unverified; each refusal adds one error dialog. Once the mail's oobCode is
 * applied, sign-in succeeds, stores the account flag and address, and starts Home marked with
 * "Signin" as its source.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

/** Signing in with email and password (U7). */
@RunWith(AppTestRunner.class)
public class SigninActivityTest {

    @Test
    public void wrongPasswordAndUnverifiedAreRefusedAndAVerifiedAccountSignsIn() throws Exception {
        LocalSettings.useLocalServer();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("mama@example.jp", "Abcdef1");
        // This records the verification mail that the test later opens as the outbox's first mail.
        auth.getCurrentUser().sendEmailVerification();
        // The sign-in page must start with nobody signed in.
        auth.signOut();
        Activity signin = Phone.start(SigninActivity.Companion.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("transferSourceSignupActivityName", "RegFromMenu"));

        signIn(signin, "Abcdef2");
        assertRefused(signin, 1);
        signIn(signin, "Abcdef1");
        // Dialog counts accumulate over the test, so 2 here shows the unverified try raised its
        // own new dialog.
        assertRefused(signin, 2);

        String link = AuthMailOutbox.getMails().get(0).link; // the verification mail's link, opened
        // Applying the link's oobCode has the same effect as opening the link: it marks the
        // address verified.
        auth.applyActionCode(Uri.parse(link).getQueryParameter("oobCode"));
        signIn(signin, "Abcdef1");
        assertTrue(signin.isFinishing());
        assertTrue(UserModel.isCreateAccount(signin));
        assertEquals("mama@example.jp", UserModel.getEmail(signin));
        Intent home = shadowOf(signin).getNextStartedActivity(); // the bottom tab's Home, then the page's
        // Only the page's Home intent carries transferSourceActivityName, so when the first intent
        // lacks it the second one is read.
        if (!home.hasExtra("transferSourceActivityName")) home = shadowOf(signin).getNextStartedActivity();
        assertEquals("Signin", home.getStringExtra("transferSourceActivityName"));
    }

    /**
     * The email is always the same address; only the password varies between tries.
     */
    private static void signIn(Activity signin, String password) {
        ((EmailFieldView) signin.findViewById(R.id.signinEmailField)).emailField.setText("mama@example.jp");
        ((PasswordFieldView) signin.findViewById(R.id.signinPasswordField)).passwordField.setText(password);
        Phone.tap(signin.findViewById(R.id.signinButton));
    }

    private static void assertRefused(Activity signin, int alerts) {
        // getShownDialogs lists every dialog shown during the test, so the count checks that no
        // extra dialogs appeared.
        assertEquals(alerts, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(signin.getString(R.string.signin_firebase_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(signin.isFinishing());
    }
}
