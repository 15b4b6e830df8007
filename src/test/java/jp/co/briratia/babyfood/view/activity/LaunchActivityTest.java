package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.models.ReviewModel;
import jp.co.briratia.babyfood.models.UserModel;

/**
 * Launch counting: the process start counts launch_times (UserModel, for the popups), each start from
 * the launcher counts the review model's own launch count, which lets a review be asked from the 10th.
 */
@RunWith(AppTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void eachLauncherStartCountsOnceForTheReviewAndTheProcessStartForThePopups() {
        Context app = RuntimeEnvironment.getApplication();
        UserModel.finishTutorial(app);
        ReviewModel review = ReviewModel.getInstance().setContext(app);
        assertEquals(1, UserModel.getLaunchAppTimes(app));

        for (int launch = 1; launch < 10; launch++) {
            assertTrue(Phone.launch() instanceof HomeActivity);
            assertFalse("launch " + launch, review.canAsk());
        }
        Phone.launch();
        assertTrue(review.canAsk());
        assertEquals(1, UserModel.getLaunchAppTimes(app));
    }
}
