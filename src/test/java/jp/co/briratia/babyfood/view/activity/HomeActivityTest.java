/*
 * Exercises Home after the tutorial: the cover with today's recipe, the one-time food-list notice
 * for upgraders, the backup banner, and the create-account, baby-app and present popups. Most
 * tests relaunch Home with Phone.launch between steps, so the state kept in UserModel and shared
 * preferences decides what the next Home shows. Popups are looked up by fragment tag through
 * popup(), which counts one only while its dialog is showing, and started activities are read in
 * order with getNextStartedActivity or Phone.next.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity;

/** Home after the tutorial: today's recipe, the food-list notice, the backup banner and the popups. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void todaysRecipeShowsItsNameAndImageAndOpensItsDetail() throws Exception {
        List<Uri> loaded = new CopyOnWriteArrayList<>();
        // Replaces Picasso's singleton with one whose handler accepts every request, records its
        // URI and returns a 6x4 bitmap, so the cover loads without network and the requested URL
        // can be checked.
        Picasso.setSingletonInstance(new Picasso.Builder(app).addRequestHandler(new RequestHandler() {
            @Override public boolean canHandleRequest(Request data) { return true; }

            @Override public Result load(Request request, int networkPolicy) {
                loaded.add(request.uri);
                return new Result(Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        UserModel.finishTutorial(app);
        Activity home = Phone.launch();

        String name = ((TextView) home.findViewById(R.id.cover_title)).getText().toString();
        // The cover title is matched to a stored recipe by name in the default Realm; null means
        // the title is no recipe's name.
        RecipeEntity recipe = RealmManager.Companion.getInstance().getDefaultRealm()
                .where(RecipeEntity.class).equalTo("name", name).findFirst();
        assertNotNull("not a recipe: " + name, recipe);
        ImageView image = home.findViewById(R.id.cover_image);
        // Picasso decodes on its own threads and hands the result over after a short (clock) delay.
        for (int i = 0; i < 500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The cover requested the recipe's large image URL.
        assertTrue(loaded.contains(Uri.parse(recipe.getLargeImageUrl())));

        Phone.tap(home.findViewById(R.id.cover));
        Activity detail = Phone.next(home);
        assertTrue(detail instanceof RecipeDetailActivity);
        // The detail gets the same recipe id, and its screen shows the recipe name.
        assertEquals(recipe.getId(), detail.getIntent().getIntExtra(RecipeDetailActivity.INTENT_RECIPE_ID, 0));
        Phone.text(detail.getWindow().getDecorView(), name);
    }

    @Test
    public void foodListNoticeHidesForGoodAndOpensTheFoodList() {
        // An upgrader: the tutorial was finished before the notice existed.
        app.getSharedPreferences("jp.co.briratia.babyfood", Context.MODE_PRIVATE).edit()
                .putBoolean("tutorialCompleted", true).commit();
        Activity home = Phone.launch();
        View notice = home.findViewById(R.id.shokuzai_list_attention_for_v2users);
        assertEquals(View.VISIBLE, notice.getVisibility());

        // Tapping the notice's button hides it and opens the food list.
        Phone.tap(home.findViewById(R.id.shokuzai_list_attention_imageButton));

        assertEquals(View.GONE, notice.getVisibility());
        assertTrue(Phone.next(home) instanceof IngredientListActivity);
        // A fresh Home keeps the notice hidden, so the dismissal is stored.
        assertEquals(View.GONE, Phone.launch().findViewById(R.id.shokuzai_list_attention_for_v2users).getVisibility());
    }

    @Test
    public void backupBannerShowsUntilAVerifiedAccountExistsAndOpensRegistration() throws Exception {
        LocalSettings.useLocalServer();
        UserModel.finishTutorial(app);
        Activity home = Phone.launch();
        View banner = home.findViewById(R.id.backup_warning_banner_view);
        // With no account the banner shows.
        assertEquals(View.VISIBLE, banner.getVisibility());

        Phone.tap(home.findViewById(R.id.backup_warning_banner_image));
        Intent signup = shadowOf(home).getNextStartedActivity();
        assertEquals(SignupProvidersActivity.class.getName(), signup.getComponent().getClassName());
        // The signup screen is told the banner is where the user came from.
        assertEquals("HomeBackUpBanner", signup.getStringExtra("transferSourceSignupActivityName"));

        // Signed in with email but not verified yet: still no backup.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mama@example.com", "password1");
        Phone.idle();
        assertEquals(View.VISIBLE, Phone.launch().findViewById(R.id.backup_warning_banner_view).getVisibility());

        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-user-1"));
        Phone.idle();
        // A Facebook sign-in counts as an account, so the next Home hides the banner.
        assertEquals(View.GONE, Phone.launch().findViewById(R.id.backup_warning_banner_view).getVisibility());
    }

    @Test
    public void createAccountPopupShowsOnEveryLaterHomeUntilAnAccountExists() {
        // Straight after the tutorial ("not now" twice) Home asks nothing.
        Activity tutorial = Phone.launch();
        // Skip, then "not now" in the tutorial and "not now" on the landing page, which leads on
        // to Home.
        Phone.tap(tutorial.findViewById(R.id.buttonSkip));
        Phone.tap(tutorial.findViewById(R.id.not_now_text_button));
        Activity landing = Phone.next(tutorial);
        Phone.tap(landing.findViewById(R.id.notNowButton));
        FragmentActivity home = (FragmentActivity) Phone.next(landing);
        assertNull(popup(home, "FirstCreateAccountPopupFragment"));

        home = (FragmentActivity) Phone.launch();
        // From the next launch on, the popup's main button closes it and opens signup with
        // ActivatePopup as its source.
        Phone.tap(popup(home, "FirstCreateAccountPopupFragment").getDialog().findViewById(R.id.firstCreateAccountPopupButton));
        assertNull(popup(home, "FirstCreateAccountPopupFragment"));
        Intent signup = shadowOf(home).getNextStartedActivity();
        assertEquals(SignupProvidersActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals("ActivatePopup", signup.getStringExtra("transferSourceSignupActivityName"));

        // No account was made: the next Home asks again, and X only closes it.
        home = (FragmentActivity) Phone.launch();
        while (shadowOf(home).getNextStartedActivity() != null) ;   // what the tutorial asked for
        Phone.tap(popup(home, "FirstCreateAccountPopupFragment").getDialog().findViewById(R.id.firstCreateAccountPopupCloseButton));
        assertNull(popup(home, "FirstCreateAccountPopupFragment"));
        // Closing with X starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once an account is marked created, no later Home shows the popup.
        UserModel.setCreateAccount(app, true);
        assertNull(popup((FragmentActivity) Phone.launch(), "FirstCreateAccountPopupFragment"));
    }

    @Test
    public void babyAppAndPresentPopupsShowOnceEachInTurnAndDoWhatTheySay() {
        UserModel.finishTutorial(app);
        // Marking an account created keeps the create-account popup out of the way of the two
        // popups under test.
        UserModel.setCreateAccount(app, true);
        FragmentActivity home = (FragmentActivity) Phone.launch();
        assertNull(popup(home, "BabyDownloadPopupFragment"));
        assertNull(popup(home, "PresentPopupFragment"));

        // By the fourth process start both are due; the baby-app popup comes first.
        for (int i = 0; i < 3; i++) UserModel.setLaunchAppTimes(app);
        home = (FragmentActivity) Phone.launch();
        assertNull(popup(home, "PresentPopupFragment"));
        Phone.tap(popup(home, "BabyDownloadPopupFragment").getDialog().findViewById(R.id.baby_dl_popup_button));
        assertNull(popup(home, "BabyDownloadPopupFragment"));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button opens the store link kept in app_link_ninarubaby_popup.
        assertEquals(home.getString(R.string.app_link_ninarubaby_popup), store.getDataString());

        // One more counted start brings the present popup, and the baby-app popup does not return.
        UserModel.setLaunchAppTimes(app);
        home = (FragmentActivity) Phone.launch();
        assertNull(popup(home, "BabyDownloadPopupFragment"));
        Phone.tap(popup(home, "PresentPopupFragment").getDialog().findViewById(R.id.present_popup_open_button));
        assertNull(popup(home, "PresentPopupFragment"));
        Activity present = Phone.next(home);
        assertTrue(present instanceof BrowserActivity);
        // The present page opens in a BrowserActivity with back press disabled.
        assertTrue(present.getIntent().getBooleanExtra(BrowserActivity.INTENT_EXTRA_DISABLE_BACK_PRESS, false));

        UserModel.setLaunchAppTimes(app);
        // After one more start the present popup does not show again.
        assertNull(popup((FragmentActivity) Phone.launch(), "PresentPopupFragment"));
    }

    /** The popup that Home shows under this tag, or null when none is showing. */
    private static DialogFragment popup(FragmentActivity home, String tag) {
        DialogFragment popup = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment still registered under the tag but with no dialog, or a dialog no longer
        // showing, counts as no popup, so a closed popup reads as null.
        return popup != null && popup.getDialog() != null && popup.getDialog().isShowing() ? popup : null;
    }
}
