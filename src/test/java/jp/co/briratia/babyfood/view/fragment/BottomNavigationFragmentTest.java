/*
 * Checks the bottom tab bar on Home. Each tab tap must start its screen with
 * FLAG_ACTIVITY_CLEAR_TOP, and that screen must come up with the same tab selected and start
 * nothing further. A separate test destroys Home right after setup while the first-initialization
 * flag is set. It then runs the main looper 2 seconds ahead so the delayed badge recheck fires
 * after the activity is gone; it has no asserts and passes if nothing throws.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.BrowserActivity;
import jp.co.briratia.babyfood.view.activity.FavoriteActivity;
import jp.co.briratia.babyfood.view.activity.HomeActivity;
import jp.co.briratia.babyfood.view.activity.IngredientListActivity;
import jp.co.briratia.babyfood.view.activity.SearchActivity;

/** The bottom tabs on Home: each opens its screen, which comes up with its own tab selected. */
@RunWith(AppTestRunner.class)
public class BottomNavigationFragmentTest {

    /** The first screen may close before the badge is checked again, 2 s after it first shows. */
    @Test
    public void theFirstScreenClosesBeforeTheBadgeRecheck() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        // Sets the companion's first-initialization flag so this Home setup schedules the delayed
        // recheck.
        BottomNavigationFragment.Companion.setFirstInitialization(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Destroying before idling is the point: the recheck then runs against a destroyed
        // activity.
        home.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void eachTabOpensItsScreen() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        TabLayout tabs = home.findViewById(R.id.bottom_nav_tabs);
        assertEquals(0, tabs.getSelectedTabPosition());
        Class<?>[] screens = {BrowserActivity.class, SearchActivity.class, IngredientListActivity.class,
                FavoriteActivity.class, HomeActivity.class};
        // positions[i] is the tab that opens screens[i]. Home's own tab 0 comes last, after Home
        // has started every other screen.
        int[] positions = {1, 2, 3, 4, 0};

        for (int i = 0; i < screens.length; i++) {
            Phone.tap(tabs.getTabAt(positions[i]).view);
            // Every tap is made on the original Home, and the intent it records is started by hand
            // with Phone.start.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            Activity screen = Phone.start(intent);
            assertTrue(screen.getClass().getName(), screens[i].isInstance(screen));
            assertEquals(positions[i], ((TabLayout) screen.findViewById(R.id.bottom_nav_tabs)).getSelectedTabPosition());
            // The opened screen must not start another activity on arrival.
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
            // Only the first screen, the one opened by the Present tab, has its title checked.
            if (i == 0) assertEquals("プレゼント", screen.getTitle().toString());
        }
    }
}
