/*
 * Checks the floating DFP banner on three screens: Home, the recipe list opened from Home's first
 * grid, and the food list tab. On Home, the ad's link opens inside the app. After the ad's
 * IsBrowseInApp asset is changed to "false", the recipe list's banner sends the link outside.
 * shownBanner polls until the ad image is shown before a tap or check happens.
 */
package jp.co.briratia.babyfood.view.parts.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.BrowserActivity;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;
import jp.co.briratia.babyfood.view.activity.RecipeActivity;

/** AD2: the floating banner on Home, the recipe list and the food list. */
@RunWith(AppTestRunner.class)
public class DfpFloatingBannerViewTest {

    @Test
    public void bannerShowsTheAdAndATapOpensItsLinkInAppOrOutside() throws Exception {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        // With the default assets, the tap opens BrowserActivity with the ad link in its "url"
        // extra.
        Phone.tap(shownBanner(home));
        Intent inApp = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://localhost/ad", inApp.getStringExtra("url"));

        // ASSETS is static, so this change holds for every banner loaded after this point in the
        // test.
        NativeCustomFormatAd.ASSETS.put("IsBrowseInApp", "false");
        RecyclerView firstPeriod = (RecyclerView) ((ViewGroup) home.findViewById(R.id.fragment_recipe_first)).getChildAt(0);
        Phone.tap(firstPeriod.getChildAt(firstPeriod.getChildCount() - 1));
        Activity recipes = Phone.next(home);
        assertTrue(recipes instanceof RecipeActivity);
        Phone.tap(shownBanner(recipes));
        Intent outside = shadowOf(recipes).getNextStartedActivity();
        // Outside the app, the link is opened with a plain ACTION_VIEW intent carrying the URL as
        // data.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://localhost/ad", outside.getDataString());

        TabLayout tabs = home.findViewById(R.id.bottom_nav_tabs);
        // Tab 3 starts the food list, where only the banner's image is checked.
        tabs.getTabAt(3).select();
        Phone.idle();
        Activity foods = Phone.next(home);
        assertTrue(foods instanceof IngredientListActivity);
        shownBanner(foods);
    }

    /** The banner image once the loaded ad's MainImage is in it. */
    private static ImageView shownBanner(Activity activity) throws InterruptedException {
        ImageView image = activity.findViewById(R.id.dfp_floating_banner_image);
        // Up to 100 rounds of 50 ms of looper time plus 20 ms of real sleep, which gives work off
        // the main thread time to hand the image over.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Fails the test if the image never arrived within the rounds.
        assertNotNull(image.getDrawable());
        return image;
    }
}
