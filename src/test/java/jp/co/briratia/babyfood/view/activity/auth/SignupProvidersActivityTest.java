/*
 * Drives the registration page under Robolectric and reaches it as a user would: Home with the
 * tutorial marked finished, then the drawer's register entry. The first test checks where each
 * button and each of the two clickable policy words leads. For browser targets it reads the url
 * extra of the next started intent. The second test registers with Google against the local
 * server, waits for the page to finish and the server record to appear, then signs out and repeats
 * the flow to see the second attempt refused with a dialog. Each browserUrl call consumes one
 * started intent, so reads must follow their taps in order.
 */
package jp.co.briratia.babyfood.view.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import server.LocalServer;

/** The registration page (U1) and registering with Google (U2). */
@RunWith(AppTestRunner.class)
public class SignupProvidersActivityTest {

    @Test
    public void theDrawerOpensItAndEachButtonAndPolicyWordGoesWhereItSays() {
        Activity page = fromTheDrawer();
        Phone.tap(page.findViewById(R.id.emailRegistrationButton));
        assertTrue(Phone.next(page) instanceof SignupActivity);
        Phone.tap(page.findViewById(R.id.signinButton));
        assertTrue(Phone.next(page) instanceof SigninProvidersActivity);
        Phone.tap(page.findViewById(R.id.accountTakeOverButton));
        // The take-over button opens a web page rather than an activity, so the test compares only
        // the url extra's prefix up to the query string.
        assertTrue(browserUrl(page).startsWith("https://media.example/sp/384542?"));

        TextView policy = page.findViewById(R.id.policy);
        Spanned text = (Spanned) policy.getText();
        // The policy text must carry exactly two ClickableSpans in text order, terms first and
        // privacy policy second. The next two asserts tie each span to its word, so the clicks
        // below hit the intended link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("利用規約", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("プライバシーポリシー", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Calling onClick with the TextView fires the span the way a tap on its word does. Each
        // click then starts its own intent, which browserUrl reads in turn.
        links[0].onClick(policy);
        assertTrue(browserUrl(page).startsWith("https://company.example/product/babyfood/policy?"));
        links[1].onClick(policy);
        assertTrue(browserUrl(page).startsWith("https://company.example/product/babyfood-privacy?"));
    }

    @Test
    public void googleRegistrationCreatesTheAccountOnceAndThenRefusesIt() throws Exception {
        useLocalServer();
        Activity page = fromTheDrawer();
        google(page);
        // Registration runs asynchronously, so the test waits for the page to finish before it
        // reads the signed-in user.
        Phone.await(page::isFinishing);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The server write is also asynchronous, so the test polls until a record exists for this
        // uid under the prod and babyfood keys.
        Phone.await(() -> LocalServer.record(uid, "prod", "babyfood") != null);
        assertTrue(UserModel.isCreateAccount(page));
        Intent home = shadowOf(page).getNextStartedActivity(); // the bottom tab's Home, then the page's
        // If the first started intent lacks the transferSourceActivityName extra, the test takes
        // the next one instead; it never looks past the second.
        if (!home.hasExtra("transferSourceActivityName")) home = shadowOf(page).getNextStartedActivity();
        assertEquals("Signup3rdParty", home.getStringExtra("transferSourceActivityName"));

        // Only the local sign-in is dropped. The server record from the first run remains, so
        // registering the same picked account again meets an existing account.
        FirebaseAuth.getInstance().signOut();
        Activity again = fromTheDrawer();
        google(again);
        Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("すでにいずれかの方法でログインしたことがあります",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After the refusal, nobody may be signed in, the page must stay open and the progress bar
        // must be hidden again.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(again.isFinishing());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.signupProgressBar).getVisibility());
    }

    /** Home (tutorial done), its drawer, "register". */
    private static Activity fromTheDrawer() {
        // With the tutorial marked finished, Phone.launch lands on Home. The drawer action runs on
        // the menu directly, and the looper is idled so the started activity exists before
        // Phone.next reads it.
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_signup, 0);
        Phone.idle();
        return Phone.next(home);
    }

    /** Taps Google and picks the account in Google's sign-in. */
    private static void google(Activity page) {
        Phone.tap(page.findViewById(R.id.googleRegistrationButton));
        // The Google button starts an activity for result. Answering it with RESULT_OK and an
        // email extra is how the test picks the account, so this must come after the tap.
        ShadowActivity.IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("email", "papa@gmail.example"));
    }

    private static String browserUrl(Activity activity) {
        // This consumes the next started intent. getNextStartedActivity gives null when nothing
        // was started, and the call would then throw here.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    private static void useLocalServer() throws Exception {
        // Points the app at the local server; the Google test calls it before building any page.
        LocalSettings.useLocalServer();
    }
}
