/*
 * Covers two checks Home makes when it starts: activating the signed-in email account once it is
 * verified, and starting the immediate Play update when remote config names a target version. Each
 * test launches Home more than once, so what changes between launches, the verified email or the
 * remote config file, is what the next start reads. The remote config file property is cleared
 * after every test so one test's target cannot reach the next.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.PlayStore;
import jp.co.briratia.babyfood.models.UserModel;
import server.LocalServer;

/** H8 account activation and F1 force update, both run by Home on its start. */
@RunWith(AppTestRunner.class)
public class HomeActivityStartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearRemoteConfig() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void theFirstLaunchAfterVerificationActivatesTheAccount() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("mama@example.com", "Passw0rd");
        String uid = auth.getCurrentUser().getUid();

        Phone.launch();
        // An unverified account is not activated, so no last-login time is stored.
        assertNull(UserModel.getLastLoginTime(app));

        auth.getCurrentUser().sendEmailVerification();
        // The verification mail's link carries the oobCode that applyActionCode needs to mark the
        // email verified.
        auth.applyActionCode(Uri.parse(AuthMailOutbox.getMails().get(0).link).getQueryParameter("oobCode"));
        Phone.launch();
        // Waits for the upload started by the launch after verification.
        Phone.await(() -> LocalServer.record(uid, "prod", "babyfood") != null);

        Map<String, Object> record = LocalServer.record(uid, "prod", "babyfood");
        // The record holds the last-login time as its millisecond count in string form, the same
        // instant kept locally.
        assertEquals(String.valueOf(UserModel.getLastLoginTime(app).getTime()), record.get("last_login_time"));
        assertEquals("mama@example.com", record.get("email"));
    }

    @Test
    @Config(shadows = PlayStore.class)
    public void aTargetNotEarlierThanTheInstalledVersionStartsTheImmediateUpdate() throws Exception {
        UserModel.finishTutorial(app);
        // The default target "0" asks for no update.
        Phone.launch();
        assertFalse(PlayStore.updates.isImmediateFlowVisible());

        // The installed versionName is 1.0.
        LocalSettings.useRemoteConfig("force_update_target_version=1.0");
        Phone.launch();
        // A target equal to the installed version is enough to start the flow, so the comparison
        // includes equality.
        assertTrue(PlayStore.updates.isImmediateFlowVisible());
    }
}
