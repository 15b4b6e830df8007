/*
 * Reaches the account page by launching into the tutorial, skipping it and tapping not now. It
 * then checks each button's destination and the Facebook registration path. Browser targets are
 * identified by the url extra of the next started intent, and each read consumes one intent, so
 * taps and reads must alternate. The Facebook test answers the SDK's login activity with a result
 * built by Phone.facebookLogin. It then waits for three things in turn: the page to finish, a
 * server record for the new uid, and a completion dialog on the Home that opens next.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.HomeActivity;
import server.LocalServer;

/** The account page after the tutorial (T4) and registering with Facebook from it (T5). */
@RunWith(AppTestRunner.class)
public class SignupProvidersAfterTutorialActivityTest {

    @Test
    public void eachButtonGoesWhereItSaysAndNotNowOpensHomeWithoutPopup() {
        Activity page = accountPage();
        Phone.tap(page.findViewById(R.id.emailRegistrationButton));
        assertTrue(Phone.next(page) instanceof SignupActivity);
        Phone.tap(page.findViewById(R.id.signinButton));
        assertTrue(Phone.next(page) instanceof SigninProvidersActivity);
        Phone.tap(page.findViewById(R.id.accountTakeOverButton));
        assertTrue(browserUrl(page).startsWith("https://media.example/sp/384542?"));
        Phone.tap(page.findViewById(R.id.termsOfService));
        // Here terms and privacy are separate views that are tapped directly, rather than
        // clickable spans inside one text.
        assertTrue(browserUrl(page).startsWith("https://corp.example/product/babyfood/policy?"));
        Phone.tap(page.findViewById(R.id.privacyPolicy));
        assertTrue(browserUrl(page).startsWith("https://corp.example/product/babyfood-privacy?"));

        // Not now must open Home and show no dialog at all. getShownDialogs covers every dialog
        // shown in the test, not only the latest one.
        Phone.tap(page.findViewById(R.id.notNowButton));
        assertTrue(Phone.next(page) instanceof HomeActivity);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void facebookRegistrationCreatesAndUploadsTheAccount() throws Exception {
        useLocalServer();
        Activity page = accountPage();
        Phone.tap(page.findViewById(R.id.facebookRegistrationButton));
        // The Facebook SDK started its login activity; it answers so after a login.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        // receiveResult is given the very intent that was started, with response extras built by
        // Phone.facebookLogin for the user fb-user-1.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, Phone.facebookLogin(login.intent, "fb-user-1"));

        Phone.await(page::isFinishing);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Phone.await(() -> LocalServer.record(uid, "prod", "babyfood") != null);
        assertTrue(UserModel.isCreateAccount(page));
        // The completion dialog appears on Home rather than on the finished page. Its expected
        // title is therefore taken from Home's resources, and the test polls for it because it
        // shows only after Home starts.
        Activity home = Phone.next(page);
        Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.signup_3rdparty_complete_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static Activity accountPage() {
        Activity tutorial = Phone.launch();
        // After skip and not now, the activity started from the tutorial is taken as the account
        // page.
        Phone.tap(tutorial.findViewById(R.id.buttonSkip));
        Phone.tap(tutorial.findViewById(R.id.not_now_text_button));
        return Phone.next(tutorial);
    }

    private static String browserUrl(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    private static void useLocalServer() throws Exception {
        LocalSettings.useLocalServer();
    }
}
