package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.firebase.auth.AuthMailOutbox;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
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
        assertNull(UserModel.getLastLoginTime(app));

        auth.getCurrentUser().sendEmailVerification();
        auth.applyActionCode(Uri.parse(AuthMailOutbox.getMails().get(0).link).getQueryParameter("oobCode"));
        Phone.launch();
        await(() -> LocalServer.record(uid, "prod", "babyfood") != null);

        Map<String, Object> record = LocalServer.record(uid, "prod", "babyfood");
        assertEquals(String.valueOf(UserModel.getLastLoginTime(app).getTime()), record.get("last_login_time"));
        assertEquals("mama@example.com", record.get("email"));
    }

    @Test
    public void aTargetNotEarlierThanTheInstalledVersionAsksPlayForTheUpdate() throws Exception {
        UserModel.finishTutorial(app);
        Phone.launch();
        assertTrue(updateLookups().isEmpty());

        // The installed versionName is 1.0.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "force_update_target_version=1.0\n");
        System.setProperty("remoteconfig.file", file.getPath());
        Phone.launch();

        List<ShadowLog.LogItem> lookups = updateLookups();
        assertFalse(lookups.isEmpty());
        // No Play Store under Robolectric: the served library answers ERROR_PLAY_STORE_NOT_FOUND, so no update flow starts.
        assertEquals(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND, ((InstallException) lookups.get(0).throwable).getErrorCode());
    }

    private static List<ShadowLog.LogItem> updateLookups() {
        return ShadowLog.getLogs().stream().filter(item -> "update情報の取得ができませんでした".equals(item.msg)).collect(Collectors.toList());
    }


    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            Phone.idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
