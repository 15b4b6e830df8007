/*
 * Covers account info for two kinds of account. The email test builds a verified email user
 * through the auth mail outbox: create the user, send verification, then apply the oobCode from
 * the first mail's link. It opens account info from the drawer and re-enters the credentials on a
 * sign-in screen to reach the change-email screen. It then checks that the second mail goes to the
 * new address, and follows the sent screen back to the result dialog. The Google test signs in
 * with a Google credential and starts account info directly, expecting the change-email button
 * hidden.
 */
package jp.co.briratia.babyfood.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.auth.ChangeEmailActivity;
import jp.co.briratia.babyfood.view.activity.auth.SendCompActivity;
import jp.co.briratia.babyfood.view.parts.form.EmailFieldView;
import jp.co.briratia.babyfood.view.parts.form.PasswordFieldView;

/** Account info (U11) and changing the email address from it (U9). */
@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void anEmailAccountSeesItsAddressAndChangesIt() throws Exception {
        LocalSettings.useLocalServer();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("mama@example.jp", "Abcdef1");
        auth.getCurrentUser().sendEmailVerification();
        // Mails are indexed in send order, so the verification mail is index 0. Applying the
        // oobCode from its link marks the address verified before Home launches.
        auth.applyActionCode(Uri.parse(AuthMailOutbox.getMails().get(0).link).getQueryParameter("oobCode"));
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_user_info, 0);
        Phone.idle();
        // Idling first lets the drawer's started activity exist before Phone.next reads it.
        Activity info = Phone.next(home);
        assertEquals("mama@example.jp", ((TextView) info.findViewById(R.id.userInfoEmail)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.forwardChangeEmailButton).getVisibility());

        Phone.tap(info.findViewById(R.id.forwardChangeEmailButton));
        // The change-email button leads first to a sign-in screen. The current address and
        // password must be entered there before the change screen opens.
        Activity signin = Phone.next(info);
        ((EmailFieldView) signin.findViewById(R.id.newEmailField)).emailField.setText("mama@example.jp");
        ((PasswordFieldView) signin.findViewById(R.id.newPasswordField)).passwordField.setText("Abcdef1");
        Phone.tap(signin.findViewById(R.id.signinEmailNextButton));
        Activity change = Phone.next(signin);
        assertTrue(change instanceof ChangeEmailActivity);
        ((EmailFieldView) change.findViewById(R.id.changeEmailField)).emailField.setText("mama2@example.jp");
        Phone.tap(change.findViewById(R.id.changeEmailButton));
        // Index 1 is the mail sent by the change, since index 0 was the verification mail. Joining
        // recipient and kind lets one assert check both.
        AuthMailOutbox.Mail mail = AuthMailOutbox.getMails().get(1);
        assertEquals("mama2@example.jp verifyAndChangeEmail", mail.to + " " + mail.kind);

        Activity sent = Phone.next(change);
        assertTrue(sent instanceof SendCompActivity);
        // Backing out of the sent screen starts another activity, and the result dialog is read
        // only after Phone.next has moved past it.
        sent.onBackPressed();
        Phone.next(sent);
        assertEquals(sent.getString(R.string.signup_result_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aGoogleAccountHasNoChangeEmailButton() {
        Intent picked = new Intent().putExtra("email", "papa@gmail.example");
        // The id token comes from the account GoogleSignIn gives for the picked intent, and is
        // then wrapped in a Google credential for Firebase sign-in.
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(picked).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        Activity info = Phone.start(UserInfoActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals("papa@gmail.example", ((TextView) info.findViewById(R.id.userInfoEmail)).getText().toString());
        // INVISIBLE rather than GONE: the button keeps its layout space but cannot be seen or
        // tapped by the user.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.forwardChangeEmailButton).getVisibility());
    }
}
