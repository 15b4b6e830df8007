/*
 * Opens the period-tabbed recipe list from the last child of Home's first-period pickup and checks
 * its tabs and rows. The first tab lists nine titles with no period badge shown on the tofu row.
 * The all-periods tab at index 3 lists 21 titles with badges shown. rows finds the current tab's
 * fragment by the ViewPager's switcher tag and reads its rows through Phone.rows. titles gathers
 * them into a set, so neither order nor repeats are checked.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;

/** R1: the recipe list by period tabs, opened from the "see all" link of a Home pickup. */
@RunWith(AppTestRunner.class)
public class RecipeActivityTest {

    private static final String TOFU = "豆腐とだいこんのとろとろ煮";

    @Test
    public void periodTabsListThePeriodsRecipesAndTheAllPeriodOnes() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        FragmentActivity home = (FragmentActivity) Phone.launch();
        RecyclerView firstPickup = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("fragment_recipe_first").getView();
        // The last child of the pickup list is the link that opens the full list.
        Phone.tap(firstPickup.getChildAt(firstPickup.getChildCount() - 1));
        Activity recipes = Phone.next(home);
        assertTrue(recipes instanceof RecipeActivity);

        TabLayout tabs = recipes.findViewById(R.id.tabs);
        assertEquals("初期", tabs.getTabAt(0).getText());
        assertEquals("全期間", tabs.getTabAt(3).getText());
        ViewPager pager = recipes.findViewById(R.id.container);
        assertEquals(0, pager.getCurrentItem());

        List<View> rows = rows(pager);
        // The nine titles are compared as a set, so order and repeats are not checked.
        assertEquals(Set.of("10倍がゆ", "にんじんのおかゆ", "かぼちゃのペースト", "しらすがゆ", "りんごのすりおろし", TOFU,
                "昆布だし", "野菜スープ", "赤ちゃん用麦茶"), titles(rows));
        View tofu = row(rows, TOFU);
        assertEquals("だいこん｜豆腐", ((TextView) tofu.findViewById(R.id.ingredient)).getText().toString());
        assertEquals(View.VISIBLE, tofu.findViewById(R.id.thumbnail).getVisibility());
        // One period's tab needs no badge.
        assertEquals(View.INVISIBLE, tofu.findViewById(R.id.period_first).getVisibility());

        // Switching to the all-periods tab needs an idle pass before that tab's fragment and rows
        // exist.
        pager.setCurrentItem(3);
        Phone.idle();
        rows = rows(pager);
        assertEquals(21, titles(rows).size());
        // On the all-periods tab the first-period badge shows on the tofu row, and the all badge
        // shows on the 昆布だし row.
        assertEquals(View.VISIBLE, row(rows, TOFU).findViewById(R.id.period_first).getVisibility());
        assertEquals(View.VISIBLE, row(rows, "昆布だし").findViewById(R.id.period_all).getVisibility());
    }

    private static Set<String> titles(List<View> rows) {
        Set<String> titles = new HashSet<>();
        for (View row : rows) titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private static View row(List<View> rows, String title) {
        for (View row : rows) {
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Every recipe row of the shown tab's list, bound as the list binds it (ad rows left out). */
    private static List<View> rows(ViewPager pager) {
        FragmentActivity activity = (FragmentActivity) pager.getContext();
        RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem()).getView().findViewById(R.id.list);
        return Phone.rows(list, 0);
    }
}
