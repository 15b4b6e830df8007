/*
 * Drives the search tab's conditions, keyword field and result count in Robolectric with a
 * manually advanced main looper. The count is recomputed only after a delay following a change, so
 * the tests step time to just before and after that point. Keyword suggestions come from
 * AutoCompleteTextView's filter, which runs on its own looper thread; filterAndIdle pumps that
 * thread and then the main one before the suggestions are read. A third test hands a SearchQuery
 * to the activity and checks that the fields are filled from it.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.enumerate.Allergy;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.SearchQuery;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.SearchActivity;
import jp.co.briratia.babyfood.view.activity.SearchResultActivity;

/** The search tab: conditions with a delayed recount, and keyword suggestions. */
@RunWith(AppTestRunner.class)
public class SearchActivityFragmentTest {

    @Test
    public void conditionsRecountAfterTheDelayAndTheButtonOpensTheResults() {
        Activity search = openSearch();
        TextView count = search.findViewById(R.id.result_count);
        // With no conditions, all 21 recipes count.
        assertEquals("21", count.getText().toString());

        check(search.findViewById(R.id.first_period));
        check(search.findViewById(R.id.handy));
        check(search.findViewById(R.id.rice_al_flg));
        // After 599 ms the count must still show 21, so the recount waits longer than that.
        ShadowLooper.idleMainLooper(599, TimeUnit.MILLISECONDS);
        assertEquals("21", count.getText().toString());
        // first or all period, handy, without rice: 3, 5, 21
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // After the extra 1100 ms the recount has run.
        assertEquals("3", count.getText().toString());

        // うどん is no suggest word: only 納豆うどん (medium) has it in its name
        ((TextView) search.findViewById(R.id.keyword)).setText("うどん");
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // A count of 0 disables the search button.
        assertEquals("0", count.getText().toString());
        assertFalse(search.findViewById(R.id.search).isEnabled());

        ((TextView) search.findViewById(R.id.keyword)).setText("かぼちゃ");
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals("1", count.getText().toString());
        Phone.tap(search.findViewById(R.id.search));

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The conditions travel to the results as a serialized SearchQuery under "search-query".
        SearchQuery query = (SearchQuery) results.getSerializableExtra("search-query");
        assertEquals("かぼちゃ", query.getKeyword());
        assertEquals(Period.FIRST, query.getPeriod());
        assertTrue(query.isHandy());
        // Only the rice allergy was ticked, so it is the only excluded allergy.
        assertArrayEquals(new Allergy[]{Allergy.RICE}, query.getAllergies());
    }

    @Test
    public void keywordOffersSuggestWordsAndAPickedOneIsCounted() {
        Activity search = openSearch();
        AutoCompleteTextView keyword = search.findViewById(R.id.keyword);
        // The field gets focus before typing, since the suggestions are read from the field's
        // adapter afterwards.
        keyword.requestFocus();

        type(keyword, "かゆ");
        // Typing "かゆ" offers the one suggest word "おかゆ".
        assertEquals(Arrays.asList("おかゆ"), suggestions(keyword));
        // しらす干し and しらす both stand for しらす干し: offered once, after the earlier word
        type(keyword, "おかゆ し");
        // After a space, suggestions complete only the last word and keep the words before it.
        assertEquals(Arrays.asList("おかゆ しらす干し"), suggestions(keyword));
        type(keyword, "おかゆ に");
        assertEquals(Arrays.asList("おかゆ にんじん"), suggestions(keyword));

        // Robolectric's window reports GONE to the field, so the drop-down is opened by hand
        keyword.showDropDown();
        Phone.idle();
        keyword.setListSelection(0);
        // Picking entry 0 replaces the text with "おかゆ にんじん" and appends a space.
        keyword.performCompletion();
        filterAndIdle();
        assertEquals("おかゆ にんじん ", keyword.getText().toString());
        // After the trailing space no partial word is left, so there are no suggestions.
        assertEquals(Arrays.asList(), suggestions(keyword));

        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // The picked keyword is counted after the delay, giving 1 recipe.
        assertEquals("1", ((TextView) search.findViewById(R.id.result_count)).getText().toString());
    }

    /** Conditions handed back to the screen show in their fields, the excluded words too. */
    @Test
    public void handedConditionsShowInTheFields() {
        SearchQuery query = new SearchQuery();
        query.setKeyword("にんじん");
        query.setExclusionKeyword("かゆ");
        // createIntent hands the query to the activity, and setup runs it through create, start
        // and resume.
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), query)).setup().get();
        Phone.idle();

        // Each handed keyword shows with a trailing space.
        assertEquals("にんじん ", ((TextView) search.findViewById(R.id.keyword)).getText().toString());
        assertEquals("かゆ ", ((TextView) search.findViewById(R.id.exclusion_keyword)).getText().toString());
        assertEquals("1", ((TextView) search.findViewById(R.id.result_count)).getText().toString());
    }

    private static Activity openSearch() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        TabLayout tabs = home.findViewById(R.id.bottom_nav_tabs);
        // Tab 2 of the bottom bar starts the search screen.
        tabs.getTabAt(2).select();
        Phone.idle();
        Activity search = Phone.next(home);
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    private static void type(AutoCompleteTextView view, String text) {
        view.setText(text);
        // The cursor is moved to the end so the filter works on the whole typed text.
        view.setSelection(text.length());
        filterAndIdle();
    }

    /** Lets the field's filter thread finish and the main looper show its result. */
    private static void filterAndIdle() {
        // Only a live thread named "Filter" is idled, which lets a finished or absent filter
        // thread be skipped.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("Filter") && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        Phone.idle();
    }

    /**
     * Returns the drop-down's items in order, cast to String; an empty list means no suggestions.
     */
    private static List<String> suggestions(AutoCompleteTextView view) {
        ListAdapter adapter = view.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /** Taps a radio button, switch or check box (they toggle without a click listener). */
    private static void check(View view) {
        // performClick toggles the control, and the idle afterwards lets its listeners run.
        view.performClick();
        Phone.idle();
    }
}
