/*
 * Checks when the Present tab, bottom tab 1, shows its badge icon. LocalSettings.useRemoteConfig
 * supplies the start date, and UserModel keeps the last start date the user saw. The tests show
 * the badge when the start date is on or before today and differs from the stored date; opening
 * the tab stores the date and clears the badge. The After method clears the remoteconfig.file
 * property so one test's config does not reach the next.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;

/** N4: the Present tab's badge, from the Remote Config start date until the tab is opened. */
@RunWith(AppTestRunner.class)
public class BottomNavigationFragmentBadgeTest {

    /**
     * The date is appended to this key prefix in ISO form, as LocalDate.toString gives it.
     */
    private static final String KEY = "show_badge_on_present_tab_start_date=";
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearRemoteConfig() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void thePresentTabShowsTheBadgeUntilItIsOpened() throws Exception {
        UserModel.finishTutorial(app);
        // Yesterday, so the start date has already passed when Home launches.
        String yesterday = LocalDate.now().minusDays(1).toString();
        LocalSettings.useRemoteConfig(KEY + yesterday);
        Activity home = Phone.launch();
        assertEquals(R.drawable.bottom_nav_present_badge, presentIcon(home));

        Activity present = Phone.openTab(home, 1);

        // Opening the tab records the configured start date, and later launches compare against
        // this stored value.
        assertEquals(yesterday, UserModel.getLastShowBadgeOnPresentTabStartDate(app));
        assertEquals(R.drawable.bottom_nav_present, presentIcon(present));
    }

    @Test
    public void noBadgeWithoutADateBeforeTheDayForAMalformedDateOrOnceSeen() throws Exception {
        UserModel.finishTutorial(app);
        String today = LocalDate.now().toString();
        assertEquals(R.drawable.bottom_nav_present, presentIcon(Phone.launch()));

        // A start date of tomorrow is not active yet, so no badge shows.
        LocalSettings.useRemoteConfig(KEY + LocalDate.now().plusDays(1));
        assertEquals(R.drawable.bottom_nav_present, presentIcon(Phone.launch()));

        // A date with slashes fails to parse. No badge shows, and an IllegalArgumentException is
        // recorded through FirebaseCrashlytics rather than thrown out of the launch.
        LocalSettings.useRemoteConfig(KEY + "2020/01/01");
        assertEquals(R.drawable.bottom_nav_present, presentIcon(Phone.launch()));
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.stream().anyMatch(e -> e instanceof IllegalArgumentException));

        LocalSettings.useRemoteConfig(KEY + today);
        // When today's start date is already stored as seen, the same date shows nothing.
        UserModel.setLastShowBadgeOnPresentTabStartDate(app, today);
        assertEquals(R.drawable.bottom_nav_present, presentIcon(Phone.launch()));

        // The start day itself counts, and a new start date shows the badge again.
        UserModel.setLastShowBadgeOnPresentTabStartDate(app, LocalDate.now().minusDays(7).toString());
        assertEquals(R.drawable.bottom_nav_present_badge, presentIcon(Phone.launch()));
    }

    private static int presentIcon(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.bottom_nav_tabs);
        // The tab's custom-view background is identified by the resource id it was created from,
        // which tells the badge icon from the plain one.
        return shadowOf(tabs.getTabAt(1).getCustomView().getBackground()).getCreatedFromResId();
    }
}
