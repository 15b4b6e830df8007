/*
 * Checks PopupModel's gates for the account, baby-app and present popups against the launch
 * counter and the display flags kept by UserModel. The second test advances the counter one launch
 * at a time, so its assertions hold only in the written order, starting from the one launch
 * already counted.
 */
package jp.co.briratia.babyfood.models.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.event.AuthEventName;

/** When Home may show each popup. The process start has counted the first launch. */
@RunWith(AppTestRunner.class)
public class PopupModelTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PopupModel popups = new PopupModel();

    @Test
    public void createAccountPopupWantsNoAccountAndNotTheTutorialRoute() {
        // With no event, or after a Signin event, the account popup may show; the AfterTutorial
        // event blocks it.
        assertTrue(popups.canShowFirstCreateAccountPopup(app, null));
        assertTrue(popups.canShowFirstCreateAccountPopup(app, AuthEventName.Signin));
        assertFalse(popups.canShowFirstCreateAccountPopup(app, AuthEventName.AfterTutorial));

        // The account flag alone gates it: setting it to true blocks the popup, and setting it
        // back to false allows it again.
        UserModel.setCreateAccount(app, true);
        assertFalse(popups.canShowFirstCreateAccountPopup(app, null));
        UserModel.setCreateAccount(app, false);
        assertTrue(popups.canShowFirstCreateAccountPopup(app, null));
    }

    @Test
    public void babyAppPopupFromTheSecondAndPresentPopupFromTheFourthLaunchUntilShown() {
        // One launch counted so far, so the baby-app popup is not yet allowed.
        assertFalse(popups.canShowBabyDownloadPopup(app));
        UserModel.setLaunchAppTimes(app);
        // After the second launch the baby-app popup is allowed.
        assertTrue(popups.canShowBabyDownloadPopup(app));
        UserModel.setLaunchAppTimes(app);
        // After the third launch the present popup is still held back.
        assertFalse(popups.canShowPresentPopup(app));
        UserModel.setLaunchAppTimes(app);
        // After the fourth launch the present popup is allowed, and the baby-app popup still is.
        assertTrue(popups.canShowPresentPopup(app));
        assertTrue(popups.canShowBabyDownloadPopup(app));

        // Each display flag silences only its own popup.
        UserModel.setPresentPopupDisplayed(app);
        assertFalse(popups.canShowPresentPopup(app));
        assertTrue(popups.canShowBabyDownloadPopup(app));
        UserModel.setBabyDownloadPopupDisplayed(app);
        assertFalse(popups.canShowBabyDownloadPopup(app));
    }
}
