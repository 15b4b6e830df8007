/*
 * Opens a recipe detail by going from Home's first-period pickup link to the recipe list and
 * tapping the row with the given title. It then checks the detail's sections, material links,
 * recommendations, favourite toggle and share actions. Shares are read from the intents the
 * activity starts. A missing app leads to a store page, while an app registered through install on
 * the shadow package manager receives the share text or URL. The recreate test instead builds the
 * activity straight from a recipe id with an ActivityController and checks that each section
 * container holds one child.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.RecipeFavoriteModel;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.UserModel;

/** R2-R8: a recipe opened from the first-period list, its materials, recommendations, favourite and share. */
@RunWith(AppTestRunner.class)
public class RecipeDetailActivityTest {

    private static final String TOFU = "豆腐とだいこんのとろとろ煮";
    private static final String SHARE_URL =
            "http://babyfood-app.example/recipe/android/dc0c76b542f4c5387eb0df071714aacdc2b0505a62f39e7f7970540227966348";
    /**
     * The share text joins a fixed prefix, the recipe title and, on a new line, the share URL. One
     * share target receives only the URL.
     */
    private static final String SHARE_TEXT = "離乳食レシピ - " + TOFU + "\n" + SHARE_URL;

    @Test
    public void aRowOpensTheDetailWithMaterialsStepsRecommendationsAndArticles() {
        Activity detail = open(TOFU);
        assertEquals(TOFU, ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        assertEquals("材料（1回分）", text(detail, R.id.recipe_portion));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.recipe_first_period).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.recipe_all_period).getVisibility());
        assertEquals("※1 豆腐は絹ごしを使います。\n", text(detail, R.id.recipe_remark));
        View image = detail.findViewById(R.id.recipe_image);
        // The image height is two thirds of the screen width in pixels, using integer division: a
        // 1080-pixel-wide screen gives 720.
        assertEquals(detail.getResources().getDisplayMetrics().widthPixels * 2 / 3, image.getLayoutParams().height);

        ViewGroup stuffs = detail.findViewById(R.id.recipe_stuff);
        TextView kombu = Phone.text(stuffs, "昆布だし");
        // The four characters of 昆布だし carry exactly one UnderlineSpan, the mark of a linked
        // material.
        assertEquals(1, ((Spanned) kombu.getText()).getSpans(0, 4, UnderlineSpan.class).length);
        // Phone.text fails the test when no view shows the text, so these bare calls are checks
        // too.
        Phone.text(stuffs, "大さじ2");
        ViewGroup steps = detail.findViewById(R.id.recipe_process);
        Phone.text(steps, "2");
        Phone.text(steps, "豆腐を茹でてすりつぶし、だいこんと昆布だしを加えて混ぜる。");

        List<String> recommended = new ArrayList<>();
        for (View row : Phone.rows(detail.findViewById(R.id.recommend_recipe_list), 0)) {
            recommended.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(3, recommended.size());
        // Three titles must come from these four, and which three is not fixed.
        assertTrue(List.of("にんじんのおかゆ", "かぼちゃのペースト", "しらすがゆ", "りんごのすりおろし").containsAll(recommended));
        // The pickup articles start with one of the recipe period's two, drawn at random.
        View articles = detail.findViewById(R.id.pickup_articles);
        assertTrue(shows(articles, "離乳食初期（5〜6ヶ月）の進め方") || shows(articles, "10倍がゆの作り方と冷凍保存"));
    }

    @Test
    public void linkedMaterialsOpenTheIngredientOrTheRecipe() {
        Activity detail = open(TOFU);
        ViewGroup stuffs = detail.findViewById(R.id.recipe_stuff);
        // The tap goes to the text's parent row. 豆腐 opens that food's recipe screen, and 昆布だし
        // opens its own recipe detail.
        Phone.tap((View) Phone.text(stuffs, "豆腐").getParent());
        assertEquals("「豆腐」を使ったレシピ", Phone.next(detail).getTitle().toString());

        Phone.tap((View) Phone.text(stuffs, "昆布だし").getParent());
        Activity kombu = Phone.next(detail);
        assertEquals("昆布だし", ((Toolbar) kombu.findViewById(R.id.toolbar)).getTitle());

        Phone.tap((View) Phone.text(kombu.findViewById(R.id.recipe_stuff), "水").getParent());
        // 水 is not linked, so its tap starts no activity.
        assertNull(shadowOf(kombu).getNextStartedActivity());
    }

    @Test
    public void aRecommendedRecipeOpensItsDetail() {
        Activity detail = open(TOFU);
        // The first recommended row is tapped, and its title must become the new toolbar title.
        View row = Phone.rows(detail.findViewById(R.id.recommend_recipe_list), 0).get(0);
        String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
        Phone.tap(row);
        Activity recommended = Phone.next(detail);
        assertEquals(name, ((Toolbar) recommended.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void favouriteIsKeptAndListedOnTheFavouritesTabUntilRemoved() {
        Activity detail = open(TOFU);
        Button button = detail.findViewById(R.id.button_favorite);
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        MenuItem star = menu.findItem(R.id.action_favorite);

        // The button and the toolbar star share one favourite state: a tap on the button checks
        // the star and swaps its icon.
        Phone.tap(button);
        assertEquals("お気に入りに保存しました。", ShadowToast.getTextOfLatestToast());
        assertEquals("お気に入りから削除", button.getText().toString());
        assertTrue(star.isChecked());
        assertEquals(R.mipmap.item_stared, shadowOf(star.getIcon()).getCreatedFromResId());
        ((TabLayout) detail.findViewById(R.id.bottom_nav_tabs)).getTabAt(4).select();
        Phone.idle();
        Activity favourites = Phone.next(detail);
        assertTrue(favourites instanceof FavoriteActivity);
        Phone.text(favourites.getWindow().getDecorView(), TOFU);

        // Removing the favourite through the menu item resets the button and the star and leaves
        // no favourite under Period.ALL.
        menu.performIdentifierAction(R.id.action_favorite, 0);
        Phone.idle();
        assertEquals("お気に入りから解除しました。", ShadowToast.getTextOfLatestToast());
        assertEquals("お気に入りに追加", button.getText().toString());
        assertFalse(star.isChecked());
        assertTrue(RecipeFavoriteModel.findAllByPeriod(Period.ALL).isEmpty());
    }

    @Test
    public void shareButtonsHandTheTextToTheInstalledAppOrOpenTheStore() throws Exception {
        Activity detail = open(TOFU);
        Phone.tap(detail.findViewById(R.id.share_button_line));
        assertEquals("market://details?id=jp.naver.line.android", shadowOf(detail).getNextStartedActivity().getDataString());

        install("jp.naver.line.android");
        install("com.facebook.katana");
        Phone.tap(detail.findViewById(R.id.share_button_line));
        // Once the app is installed, the share text is URL-encoded as UTF-8 into the app's scheme.
        assertEquals("line://msg/text/" + URLEncoder.encode(SHARE_TEXT, "UTF-8"), shadowOf(detail).getNextStartedActivity().getDataString());
        Phone.tap(detail.findViewById(R.id.share_button_facebook));
        Intent facebook = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        // The second app gets an ACTION_SEND aimed at its package, carrying only the URL.
        assertEquals(SHARE_URL, facebook.getStringExtra(Intent.EXTRA_TEXT));
        Phone.tap(detail.findViewById(R.id.share_button_twitter));
        // The third button needs no install and opens a web share, with a # placed before the
        // encoded text.
        assertEquals("http://twitter.com/share?text=" + URLEncoder.encode("#" + SHARE_TEXT, "UTF-8"),
                shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** A recreated detail, e.g. after a rotation, shows each section once. */
    @Test
    public void aRecreatedDetailShowsEachSectionOnce() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        // RecipeModel.find(3) supplies the recipe directly without the Home route, and setup takes
        // the activity through create, start and resume.
        ActivityController<RecipeDetailActivity> controller = Robolectric.buildActivity(RecipeDetailActivity.class,
                RecipeDetailActivity.createIntent(RuntimeEnvironment.getApplication(), RecipeModel.find(3))).setup();
        controller.recreate();
        Phone.idle();

        for (int section : new int[]{R.id.recipe_stuff, R.id.recipe_process, R.id.recommend_recipes, R.id.pickup_articles}) {
            // One child per container means recreation did not add a second copy of any section.
            assertEquals(1, ((ViewGroup) controller.get().findViewById(section)).getChildCount());
        }
    }

    @Test
    public void theActionBarShareItemOffersTheShareText() throws Exception {
        ComponentName mailer = new ComponentName("com.example.mailer", "com.example.mailer.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // A stand-alone activity with an ACTION_SEND text/plain filter is registered before the
        // detail opens, so the share item finds it when the menu is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailer, filter);
        Activity detail = open(TOFU);

        // With one share target installed, the action bar shows it as a button of its own.
        View target = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share)
                .getActionView().findViewById(R.id.default_activity_button);
        assertEquals(View.VISIBLE, target.getVisibility());
        // Tapping the default target button sends the share text to that activity's component.
        Phone.tap(target);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(mailer, sent.getComponent());
        assertEquals(SHARE_TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void install(String packageName) {
        // install registers a minimal PackageInfo with the shadow package manager, and the share
        // tests rely on it to make the detail treat the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Launch, the "see all" link of Home's first-period pickup, then the named row of the list. */
    private static Activity open(String name) {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        FragmentActivity home = (FragmentActivity) Phone.launch();
        RecyclerView pickup = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("fragment_recipe_first").getView();
        // The last pickup child opens the full first-period list.
        Phone.tap(pickup.getChildAt(pickup.getChildCount() - 1));
        Activity list = Phone.next(home);
        for (View row : Phone.rows(list.findViewById(R.id.list), 0)) {
            if (name.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                Phone.tap(row);
                return Phone.next(list);
            }
        }
        // Fails the test when the list has no row with that title.
        throw new AssertionError("no row " + name);
    }

    private static boolean shows(View root, String text) {
        // shows turns Phone.text's AssertionError into false, which allows the either-or check on
        // the pickup articles.
        try {
            Phone.text(root, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
