/*
 * Checks the pickup articles list in two places: on Home, which draws from all periods, and on a
 * recipe detail, which uses the recipe's period. Titles are read from the laid-out RecyclerView
 * children, and read state is judged by title text color. Read marks are added by article URL
 * through ArticleReadModel before the detail opens. The image test empties an article's eye-catch
 * URL in Realm inside a transaction, rebinds a row by hand and checks that the thumbnail is
 * cleared. RECOMMENDS holds the titles that may fill the slots after the babyfood articles.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.ArticleReadModel;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.view.activity.BrowserActivity;
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity;

/** A1: the pickup articles on Home (all periods) and on a recipe detail (the recipe's period). */
@RunWith(AppTestRunner.class)
public class PickupArticleFragmentTest {

    /**
     * Expected title colors as ARGB ints, compared with getCurrentTextColor.
     */
    private static final int UNREAD = 0xFF333333;
    private static final int READ = 0xFF9E9E9E;
    private static final List<String> RECOMMENDS = Arrays.asList("赤ちゃんの生活リズムの整え方", "はじめての歯みがき",
            "手づかみ食べはいつから？", "赤ちゃんとのおでかけ持ち物リスト", "予防接種スケジュールの立て方");

    @Test
    public void homeShowsThreeUnreadArticlesAndATapOpensTheBrowser() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        RecyclerView list = home.findViewById(R.id.fragment_article).findViewById(R.id.pickup_article_recyclerview);

        // getChildCount counts only laid-out rows, so this fixes how many rows appear on screen.
        assertEquals(3, list.getChildCount());
        // Both unread babyfood articles for all periods come first, in either order, then a recommend.
        assertEquals(new HashSet<>(Arrays.asList("離乳食の冷凍保存のコツ", "食物アレルギーが心配なときは")),
                new HashSet<>(Arrays.asList(title(list, 0), title(list, 1))));
        assertTrue(RECOMMENDS.contains(title(list, 2)));
        for (int i = 0; i < 3; i++) assertEquals(UNREAD, titleView(list, i).getCurrentTextColor());

        // The tap must open BrowserActivity with the row's title and article url. showMenu
        // defaults to false in the read, so a missing extra fails.
        Phone.tap(list.getChildAt(0));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(title(list, 0), browser.getStringExtra("title"));
        assertTrue(browser.getStringExtra("url").startsWith("https://articles.example/sp/100"));
        assertTrue(browser.getBooleanExtra("showMenu", false));
    }

    /** A row bound again to an article without an eye-catch image drops the image it showed. */
    @Test
    public void aRowReusedForAnArticleWithoutImageShowsNone() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        RecyclerView list = home.findViewById(R.id.fragment_article).findViewById(R.id.pickup_article_recyclerview);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = row.itemView.findViewById(R.id.thumbnail);
        // A red drawable marks the thumbnail as set, so an image left over from the earlier bind
        // would stay non-null.
        thumbnail.setImageDrawable(new ColorDrawable(Color.RED));

        // Row 0's title finds its ArticleEntity. The write happens inside a transaction, as Realm
        // requires for changes to managed objects.
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.where(ArticleEntity.class).equalTo("title", title(list, 0)).findFirst().setEyeCatchUrl("");
        realm.commitTransaction();
        // Binding the same holder again at position 0 acts as reuse, and this bind must clear the
        // thumbnail for the empty URL.
        list.getAdapter().onBindViewHolder(row, 0);

        assertNull(thumbnail.getDrawable());
    }

    @Test
    public void recipeDetailShowsItsPeriodUnreadFirstAndReadOnesInTheReadStyle() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        // Read: every article but the babyfood one for the first period.
        for (String path : new String[]{"1002", "1003", "1004", "1005", "1006", "2001", "2002", "2003", "2004", "2005"}) {
            // Read marks are keyed by the full article URL, so the prefix must match the one the
            // rows carry.
            ArticleReadModel.add("https://articles.example/sp/" + path);
        }
        // Recipe 1's detail is opened after the marks are added, so its list reflects them.
        Activity detail = Phone.start(RecipeDetailActivity.createIntent(home, RecipeModel.find(1)));
        RecyclerView list = detail.findViewById(R.id.pickup_articles).findViewById(R.id.pickup_article_recyclerview);

        // The one unread article must lead the list in the unread color.
        assertEquals("離乳食初期（5〜6ヶ月）の進め方", title(list, 0));
        assertEquals(UNREAD, titleView(list, 0).getCurrentTextColor());
        for (int i = 1; i < list.getChildCount(); i++) {
            // A GMO ad row (with its advertiser) may end the list.
            if (list.getChildAt(i).findViewById(R.id.advertiser) != null) continue;
            // Each remaining non-ad row must be a recommend shown in the read color.
            assertTrue(RECOMMENDS.contains(title(list, i)));
            assertEquals(READ, titleView(list, i).getCurrentTextColor());
        }
    }

    private static TextView titleView(RecyclerView list, int i) {
        // Indexes child views rather than adapter positions, so only rows currently laid out can
        // be read.
        return list.getChildAt(i).findViewById(R.id.title);
    }

    private static String title(RecyclerView list, int i) {
        return titleView(list, i).getText().toString();
    }
}
