/*
 * Checks that after Home launches the Five SDK is initialised and its loaded custom-layout ad is
 * the single child of Home's ad container, measured to the container's inner width.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdCustomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;

/** AD4: the Five custom-layout ad joins Home's container once it has loaded. */
@RunWith(AppTestRunner.class)
public class HomeActivityFiveAdTest {

    @Test
    public void loadedFiveAdJoinsTheContainer() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        assertTrue(FiveAd.isInitialized());
        ViewGroup container = home.findViewById(R.id.fiveAdContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof FiveAdCustomLayout);
        // the ad is as wide as the container's content
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        assertTrue(width > 0);
        assertEquals(width, container.getChildAt(0).getMeasuredWidth());
    }
}
