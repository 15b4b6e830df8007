/*
 * Drives a search from Home's bottom tabs through to a recipe. It ticks the period, hand-held and
 * flour and egg allergen filters, types a keyword and an exclusion keyword, and taps search. It
 * then checks the result screen's title and its one-line-per-condition description, checks that
 * the list has a single row, and checks that tapping the row starts RecipeDetailActivity with that
 * recipe's id.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;

/** The results of a search: title and description from the conditions, the list, and a row's detail. */
@RunWith(AppTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void resultsShowTheConditionsAndTheRecipesAndARowOpensItsDetail() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        ((TabLayout) home.findViewById(R.id.bottom_nav_tabs)).getTabAt(2).select();
        Phone.idle();
        Activity search = Phone.next(home);
        check(search.findViewById(R.id.first_period));
        check(search.findViewById(R.id.handy));
        check(search.findViewById(R.id.flour_al_flg));
        check(search.findViewById(R.id.egg_al_flg));
        ((TextView) search.findViewById(R.id.keyword)).setText("かぼちゃ");
        ((TextView) search.findViewById(R.id.exclusion_keyword)).setText("おやき");
        // This advances the main looper 1.2 seconds, so tasks posted with delays up to that long
        // after the text changes run before search is tapped.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        Phone.tap(search.findViewById(R.id.search));

        Activity results = Phone.next(search);
        assertTrue(results instanceof SearchResultActivity);
        // The title joins the keyword and the ticked period with "、", so "かぼちゃ" plus the first
        // period gives 「かぼちゃ、初期」.
        assertEquals("「かぼちゃ、初期」の検索結果", results.getTitle().toString());
        // There is one line per condition: the exclusion keyword, the hand-held filter, and both
        // allergens joined into one line.
        assertEquals("「おやき」を含まない\n「手づかみ」できる\n「小麦、卵」を含まない",
                ((TextView) results.findViewById(R.id.description)).getText().toString());
        RecyclerView list = results.findViewById(R.id.list);
        // With all these filters exactly one recipe is left, and its name is checked on the next
        // line.
        assertEquals(1, list.getAdapter().getItemCount());
        Phone.text(list, "かぼちゃのペースト");

        Phone.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(3, detail.getIntExtra("INTENT_RECIPE_ID", 0));
    }

    /** Taps a radio button, switch or check box (they toggle without a click listener). */
    private static void check(View view) {
        view.performClick();
        // The idle lets any work posted by the toggle run before the next box is ticked.
        Phone.idle();
    }
}
