/*
 * Tests the provider sign-in page against the local server. For Google, the test builds an account
 * and its backup, holding a birthday, as an earlier phone would have left them. It signs out and
 * overwrites the local birthday, then replays the Google picker result through the page. It
 * expects the same uid, the account flag, the restored birthday, and a Home intent that shows the
 * sign-in result dialog. For Apple, an unknown account is refused and left signed out. A second
 * try then reports that the address is already used by another sign-in method.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ChildModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.api.DataTransferAPI;
import server.LocalServer;

/** Signing in with Google (U4, U5) and Apple (U6). */
@RunWith(AppTestRunner.class)
public class SigninProvidersActivityTest {

    @Test
    public void aRegisteredGoogleAccountSignsInAndGetsItsDataBack() throws Exception {
        Activity signin = signinPage();
        // The account and its backup, as an earlier phone left them.
        Intent picked = new Intent().putExtra("email", "papa@gmail.example");
        // This uses the same picked intent that is later returned to the page, so both paths give
        // the same id token and therefore the same uid.
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(picked).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // GregorianCalendar months are zero-based, so month 2 makes this 5 March 2024.
        Date birthday = new GregorianCalendar(2024, 2, 5).getTime();
        ChildModel.getInstance(signin).setBirthday(birthday);
        // The backup upload for this uid is asynchronous, so the next line polls the local server
        // until its record exists.
        DataTransferAPI.getInstance(signin).post(uid);
        Phone.await(() -> LocalServer.record(uid, "prod", "babyfood") != null);
        FirebaseAuth.getInstance().signOut();
        // The local birthday is overwritten with today so that only a restore from the backup can
        // bring back the earlier date.
        ChildModel.getInstance(signin).setBirthday(new Date());

        Phone.tap(signin.findViewById(R.id.googleLoginButton));
        // The Google button starts an activity for result; feeding the picked intent back as
        // RESULT_OK stands in for choosing the account.
        ShadowActivity.IntentForResult google = shadowOf(signin).getNextStartedActivityForResult();
        shadowOf(signin).receiveResult(google.intent, Activity.RESULT_OK, picked);
        // The page finishes only after the asynchronous sign-in and account checks are done.
        Phone.await(signin::isFinishing);
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertTrue(UserModel.isCreateAccount(signin));
        // The restore from the backup runs after the page has finished, so the birthday is polled
        // rather than read once.
        Phone.await(() -> birthday.equals(ChildModel.getInstance(signin).getBirthday()));
        Intent home = shadowOf(signin).getNextStartedActivity(); // the bottom tab's Home, then the page's
        if (!home.hasExtra("transferSourceActivityName")) home = shadowOf(signin).getNextStartedActivity();
        assertEquals("Signin", home.getStringExtra("transferSourceActivityName"));
        // Starting the page's Home intent is what shows the result dialog, which appears
        // asynchronously.
        Phone.start(home);
        Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(signin.getString(R.string.signin_result_title), alertTitle());
    }

    @Test
    public void anUnknownAppleAccountIsRefusedAndUnlinked() throws Exception {
        Activity signin = signinPage();
        Phone.tap(signin.findViewById(R.id.appleLoginButton));
        Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("アカウントが登録されていません", alertTitle());
        // The refused Apple sign-in is undone, so no user is left signed in and no account flag is
        // stored.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(signin.isFinishing());
        assertFalse(UserModel.isCreateAccount(signin));

        // Apple no longer leads to that account, whose address is still taken.
        Phone.tap(signin.findViewById(R.id.appleLoginButton));
        assertEquals("すでに別の方法でログインしたことがあるメールアドレスです", alertTitle());
    }

    /** The sign-in page with the local server. */
    private static Activity signinPage() throws Exception {
        LocalSettings.useLocalServer();
        Context app = RuntimeEnvironment.getApplication();
        return Phone.start(SigninProvidersActivity.createIntent(app).putExtra("transferSourceSignupActivityName", "RegFromMenu"));
    }

    private static String alertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }
}
