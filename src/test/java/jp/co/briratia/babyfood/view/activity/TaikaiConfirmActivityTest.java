/*
 * Tests account withdrawal against the local server. Each test signs in with Google, launches Home
 * and waits for the backup record to appear. It then reaches the confirmation screen through the
 * FAQ page's custom link and the entry page, and answers OK. The first test checks that the
 * backup, the account and the stored login state are gone, and that the result dialog leads Home.
 * The second moves the clock six minutes first, so the attempt asks for a new sign-in and signs
 * the user out. Signing in again returns the same uid, and the next attempt completes.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import server.LocalServer;

/** U15: withdrawal from the babyfood://transfer-taikai link of an in-app page. */
@RunWith(AppTestRunner.class)
public class TaikaiConfirmActivityTest {

    /**
     * This is the application context, used for strings and for UserModel reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void withdrawalDeletesTheBackupAndTheAccountThenLeadsHome() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        String uid = signInWithGoogle("mama@example.com");
        Activity home = Phone.launch();
        // The record for this uid appears only after Home has run, so waiting here makes the later
        // null check prove a deletion rather than an upload that never happened.
        Phone.await(() -> LocalServer.record(uid, "prod", "babyfood") != null);

        Activity confirm = openWithdrawalFromAPage(home);
        AlertDialog done = confirmWithdrawal(confirm);

        assertEquals(app.getString(R.string.taikai_complete_dialog_title), shadowOf(done).getTitle());
        assertNull(LocalServer.record(uid, "prod", "babyfood"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(UserModel.getLastLoginTime(app));
        assertFalse(UserModel.isCreateAccount(app));
        // A fresh sign-in with the same address gets a new uid, which shows the account itself was
        // deleted and not merely signed out.
        assertNotEquals(uid, signInWithGoogle("mama@example.com"));
        // The completion dialog cannot be dismissed without its button.
        assertFalse(shadowOf(done).isCancelable());
        leadsHome(confirm, done);
    }

    @Test
    public void anOldSignInIsAskedToSignInAgainAndTheNextTryCompletes() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        String uid = signInWithGoogle("mama@example.com");
        Activity home = Phone.launch();
        Phone.await(() -> LocalServer.record(uid, "prod", "babyfood") != null);
        // Advancing the looper clock six minutes makes the earlier sign-in old enough that
        // withdrawal asks for a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));

        Activity confirm = openWithdrawalFromAPage(home);
        AlertDialog signInAgain = confirmWithdrawal(confirm);
        assertEquals(app.getString(R.string.taikai_firebase_sign_login_required_body), shadowOf(signInAgain).getMessage());
        // Even the failed attempt leaves nobody signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        leadsHome(confirm, signInAgain);

        // After signing in again, a new confirmation screen gets the result on the renewed LiveData.
        assertEquals(uid, signInWithGoogle("mama@example.com"));
        // The same Home activity opens the page again; leadsHome only reads the Home intent and
        // does not start it.
        Activity again = openWithdrawalFromAPage(home);
        AlertDialog done = confirmWithdrawal(again);
        assertEquals(app.getString(R.string.taikai_complete_dialog_title), shadowOf(done).getTitle());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Drawer FAQ page, whose link to babyfood://transfer-taikai opens the entry page, then "next". */
    private static Activity openWithdrawalFromAPage(Activity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_faq, 0);
        Activity browser = Phone.next(home);
        WebView webView = browser.findViewById(R.id.webView);
        // This calls the page's web view client with the custom-scheme link, as a tap on that link
        // in the page would, and the client starts the entry screen.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "babyfood://transfer-taikai");
        Activity entry = Phone.next(browser);
        assertTrue(entry instanceof TaikaiEntryActivity);
        Phone.tap(entry.findViewById(R.id.next_button));
        return Phone.next(entry);
    }

    /** Taps the withdraw button, answers OK and returns the result dialog. */
    private AlertDialog confirmWithdrawal(Activity confirm) throws InterruptedException {
        Phone.tap(confirm.findViewById(R.id.unregisterButton));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.taikai_dialog_title), shadowOf(ask).getTitle());
        Phone.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The result dialog comes from asynchronous work, so this waits until a dialog other than
        // the question has been shown.
        Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void leadsHome(Activity confirm, AlertDialog result) {
        // OK must finish the confirmation screen and start HomeActivity.
        Phone.tap(result.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(confirm.isFinishing());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String signInWithGoogle(String email) {
        // The Google sign-in result is built from an intent that carries only the email, and its
        // id token becomes the Firebase credential.
        String token = GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("email", email)).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        // Sign-in completes through posted work, so getCurrentUser is read only after idling;
        // before that it could be null.
        Phone.idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

}
