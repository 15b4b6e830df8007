/*
 * Tests the Favourites tab, opened as the fifth tab from Home, whose pager holds one page per
 * weaning period, one for all periods and one for articles. Favourites are added through the
 * models before the tab opens, then each page is found by the fragment tag the pager gives it and
 * checked for its rows, its blank view and the intent a tapped row starts.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ArticleFavoriteModel;
import jp.co.briratia.babyfood.models.RecipeFavoriteModel;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.UserModel;

/** R9/A6: the Favourites tab, one page of favourite recipes per period and one of favourite articles. */
@RunWith(AppTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void favouriteRecipesArePerPeriodWithABlankPageWhenNone() {
        Activity home = launchHome();
        // Recipe 1 becomes the only favourite; it shows on the first page and not on the second.
        RecipeFavoriteModel.addFromRecipe(RecipeModel.find(1));
        Activity favorite = openFavouritesTab(home);
        TabLayout tabs = favorite.findViewById(R.id.tabs);
        // Tab titles in order: early, middle, late, all periods, articles.
        String[] titles = {"初期", "中期", "後期", "全期間", "記事"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        View first = page(favorite, 0);
        RecyclerView list = first.findViewById(R.id.list);
        assertEquals(1, list.getChildCount());
        // INVISIBLE rather than GONE while the list has rows.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.blank_view).getVisibility());
        Phone.tap(list.getChildAt(0));
        Intent detail = shadowOf(favorite).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A 0 here would mean the recipe id extra is missing.
        assertEquals(1, detail.getIntExtra("INTENT_RECIPE_ID", 0));

        // Selecting the second tab brings its page up; with no favourite in that period its list
        // is empty and the blank view shows.
        Phone.tap(tabs.getTabAt(1).view);
        View medium = page(favorite, 1);
        assertEquals(0, ((RecyclerView) medium.findViewById(R.id.list)).getChildCount());
        assertEquals(View.VISIBLE, medium.findViewById(R.id.blank_view).getVisibility());

        // With no favourite articles the articles page shows its empty message.
        Phone.tap(tabs.getTabAt(4).view);
        Phone.text(page(favorite, 4), "お気に入りに登録した記事はありません");
    }

    @Test
    public void aFavouriteArticleOpensInTheBrowser() {
        Activity home = launchHome();
        // Arguments are the article URL, its title and its eyecatch URL.
        ArticleFavoriteModel.add("https://articles.example/sp/1001", "離乳食初期（5〜6ヶ月）の進め方", "http://localhost/a/1001.jpg");
        Activity favorite = openFavouritesTab(home);
        TabLayout tabs = favorite.findViewById(R.id.tabs);

        Phone.tap(tabs.getTabAt(4).view);
        TextView title = Phone.text(page(favorite, 4), "離乳食初期（5〜6ヶ月）の進め方");
        // The row is the title's parent, so tapping it opens the article.
        Phone.tap((View) title.getParent());
        Intent browser = shadowOf(favorite).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://articles.example/sp/1001", browser.getStringExtra("url"));
        assertEquals("離乳食初期（5〜6ヶ月）の進め方", browser.getStringExtra("title"));
        assertTrue(browser.getBooleanExtra("showMenu", false));
    }

    private static Activity launchHome() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        return Phone.launch();
    }

    private static Activity openFavouritesTab(Activity home) {
        // Index 4 is Favourites; the instanceof check fails fast if Home's tab order changes.
        Activity favorite = Phone.openTab(home, 4);
        assertTrue(favorite instanceof FavoriteActivity);
        return favorite;
    }

    /** The view of the pager's page at this position. */
    private static View page(Activity favorite, int position) {
        // "android:switcher:<container id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds a page only once the pager has added it; before that
        // findFragmentByTag returns null and getView throws.
        return ((AppCompatActivity) favorite).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }
}
