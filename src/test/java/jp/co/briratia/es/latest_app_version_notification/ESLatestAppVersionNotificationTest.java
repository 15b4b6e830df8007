/*
 * Checks how the update notification reads an activity result by its request code and result code.
 */
package jp.co.briratia.es.latest_app_version_notification;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.play.core.install.model.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;

/** The update flow's result: only its own request, and anything but OK, counts as cancelled. */
@RunWith(AppTestRunner.class)
public class ESLatestAppVersionNotificationTest {

    @Test
    public void anUpdateIsCancelledUnlessItsOwnRequestCameBackOk() {
        ESLatestAppVersionNotification notification = ESLatestAppVersionNotification.Companion.getInstance();
        // For request code 100010, a cancel and the in-app update failure both count as cancelled.
        assertTrue(notification.isUpdateCanceled(100010, Activity.RESULT_CANCELED));
        assertTrue(notification.isUpdateCanceled(100010, ActivityResult.RESULT_IN_APP_UPDATE_FAILED));
        // An OK result for that request is not cancelled.
        assertFalse(notification.isUpdateCanceled(100010, Activity.RESULT_OK));
        // A result for another request code is never treated as a cancelled update, even a cancel.
        assertFalse(notification.isUpdateCanceled(100011, Activity.RESULT_CANCELED));
    }
}
