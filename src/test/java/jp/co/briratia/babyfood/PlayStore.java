package jp.co.briratia.babyfood;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Store's side of in-app updates on this host, a shadow of AppUpdateManagerFactory: the
 * served library's own fake answers the app, with an immediate update to version 2 available.
 */
@Implements(AppUpdateManagerFactory.class)
public class PlayStore {

    public static final FakeAppUpdateManager updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());

    static {
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
    }

    @Implementation
    public static AppUpdateManager create(Context context) {
        return updates;
    }
}
