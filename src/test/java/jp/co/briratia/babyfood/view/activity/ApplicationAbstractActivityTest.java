/*
 * Drives Home's drawer, its share action, the back button and tab selection under Robolectric. The
 * choose helper opens the drawer with the menu button, checks that the item is visible, performs
 * it, waits for the drawer to close and returns the next started intent, so each call uses up one
 * started activity. The settle helper advances the main looper and draws frames so that
 * isDrawerOpen reflects a finished slide.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity;
import jp.co.briratia.babyfood.view.activity.user.UserInfoActivity;
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment;

/** The drawer menu, sharing the app and leaving it with back, as Home offers them. */
@RunWith(AppTestRunner.class)
public class ApplicationAbstractActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void drawerOpensOtherAppsPagesBirthdayAndSignupOrAccountInfo() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        Activity home = Phone.launch();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // The version item shows version name 1.0 and code 1, the same values the FAQ URL later
        // carries as query parameters.
        assertEquals("version: 1.0(1)", menu.findItem(R.id.app_version).getTitle().toString());
        // Without a signed-in account the account info item is hidden.
        assertFalse(menu.findItem(R.id.action_user_info).isVisible());

        // The other-app item opens the link from R.string.app_link_kidsdoctor with ACTION_VIEW.
        Intent other = choose(home, R.id.action_recommend_app_kidsdoctor);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(home.getString(R.string.app_link_kidsdoctor), other.getDataString());
        assertEquals(ChildInfoEditActivity.class.getName(), choose(home, R.id.action_edit_child_birthday).getComponent().getClassName());
        Intent signup = choose(home, R.id.action_signup);
        assertEquals(SignupProvidersActivity.class.getName(), signup.getComponent().getClassName());
        // The sign-up intent names its source as RegFromMenu.
        assertEquals("RegFromMenu", signup.getStringExtra("transferSourceSignupActivityName"));
        // pages and paths are parallel arrays: the item at each index must open a URL with the
        // path at the same index.
        int[] pages = {R.id.action_terms, R.id.action_privacy_policy, R.id.action_contact, R.id.action_faq};
        String[] paths = {"/product/babyfood/policy", "/privacy", "/product/babyfood/contact", "/product/babyfood/faq"};
        // page keeps the last intent, the FAQ one, for the checks after the loop.
        Intent page = null;
        for (int i = 0; i < pages.length; i++) {
            page = choose(home, pages[i]);
            assertEquals(paths[i], Uri.parse(page.getStringExtra(BrowserActivity.INTENT_EXTRA_URL)).getPath());
        }
        Uri faq = Uri.parse(page.getStringExtra(BrowserActivity.INTENT_EXTRA_URL));
        assertEquals("1.0", faq.getQueryParameter("es-app-version"));
        assertEquals("1", faq.getQueryParameter("es-build-id"));
        // Starting BrowserActivity with that intent must set its title and load exactly that URL
        // into the WebView.
        Activity browser = Phone.start(page);
        assertEquals("よくある質問", browser.getTitle().toString());
        assertEquals(faq.toString(), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());

        // A verified user gets the account info instead of sign-up.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-user-1"));
        // Home is launched again so the drawer menu is built for the now signed-in user.
        home = Phone.launch();
        menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.action_signup).isVisible());
        assertEquals(UserInfoActivity.class.getName(), choose(home, R.id.action_user_info).getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLinks() {
        UserModel.finishTutorial(app);
        Activity home = Phone.launch();
        // Share wraps an ACTION_SEND intent in a chooser; the inner intent is read back from
        // EXTRA_INTENT.
        Intent chooser = choose(home, R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message, so a failure shows the whole share text.
        assertTrue(text, text.startsWith("手作り離乳食\n初期・中期・後期レシピが740以上の無料アプリ"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=jp.co.briratia.babyfood&hl=ja"));
        assertTrue(text, text.contains("https://itunes.apple.com/app/"));
    }

    @Test
    public void backClosesTheDrawerThenWarnsThenLeaves() {
        UserModel.finishTutorial(app);
        Activity home = Phone.launch();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Phone.tap(home.findViewById(R.id.button_menu));
        settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back with the drawer open only closes the drawer, with no toast.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // The second back shows the close warning but keeps the task in front.
        home.onBackPressed();
        assertEquals(home.getString(R.string.bottom_navigation_app_close), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(home).isTaskMovedToBack());

        // The third back, after the warning, moves the task to the back.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    /** A recreated screen, e.g. after a rotation, still moves its bottom tab. */
    @Test
    public void aRecreatedScreenStillSelectsItsTab() {
        UserModel.finishTutorial(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The activity is set up and then recreated, as on a rotation, before changeSelectedTab is
        // called on the new instance.
        home.recreate();
        home.get().changeSelectedTab(BottomNavigationFragment.TabPosition.FAVORITE);
        // FAVORITE is expected at tab index 4.
        assertEquals(4, ((TabLayout) home.get().findViewById(R.id.bottom_nav_tabs)).getSelectedTabPosition());
    }

    /** Opens the drawer with the menu button, taps the item, and returns what it started (null: nothing). */
    private static Intent choose(Activity home, int item) {
        Phone.tap(home.findViewById(R.id.button_menu));
        settle(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(item).isVisible());
        menu.performIdentifierAction(item, 0);
        settle(home);
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // null when the item started nothing; otherwise the next started intent, which this call
        // consumes.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets the drawer finish sliding: time passes and frames are drawn. */
    private static void settle(Activity activity) {
        // A 1x1 bitmap is enough to give draw a canvas; only the act of drawing matters.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms give the drawer one simulated second to finish moving.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(frame);
        }
    }
}
