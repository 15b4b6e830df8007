/*
 * Follows a recipe list from Home into its fourth pager page and checks how ads are mixed into the
 * rows. A DFP ad is expected at row 2 and GMO ads at rows 6, 13 and 20. AsyncTask work is caught
 * in a queue that the test drains by hand, so the GMO fetches and impression calls only run when
 * asked. The steps must run in order. First the list must be on screen, then the DFP row is
 * tapped, then the GMO row is bound and checked for exactly one impression, then it is rebound
 * with none added, and last it is tapped.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.RecipeActivity;
import server.LocalServer;

/** AD3: in-feed ads in a recipe list, a DFP ad at its Order position and GMO ads at 6, 13, 20. */
@RunWith(AppTestRunner.class)
public class RecipeFragmentTest {

    /** The app's AsyncTasks (GMO fetches, impressions), run when the test says so. */
    private final List<Runnable> background = new ArrayList<>();

    @Test
    public void recipeListMixesInDfpAndGmoAdsThatOpenTheirLinks() throws Exception {
        LocalSettings.useLocalServer();
        // The app's AsyncTasks are only queued here; runBackground must be called for them to do
        // anything.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        // The first-period fragment's container holds the grid as its first child, and the grid's
        // last cell opens the list.
        RecyclerView firstPeriod = (RecyclerView) ((ViewGroup) home.findViewById(R.id.fragment_recipe_first)).getChildAt(0);
        Phone.tap(firstPeriod.getChildAt(firstPeriod.getChildCount() - 1));
        Activity recipes = Phone.next(home);
        assertTrue(recipes instanceof RecipeActivity);
        ((ViewPager) recipes.findViewById(R.id.container)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        runBackground();

        RecyclerView list = ((FragmentActivity) recipes).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":3").requireView().findViewById(R.id.list);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // 21 recipes plus 1 DFP row plus 3 GMO rows give 25 rows.
        assertEquals(21 + 1 + 3, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 2 marks the DFP row, 1 marks a GMO row and 0 marks a recipe, for example
            // row 13 gives 1 and row 14 gives 0.
            int expected = i == 2 ? 2 : i == 6 || i == 13 || i == 20 ? 1 : 0;
            assertEquals("row " + i, expected, adapter.getItemViewType(i));
        }

        View dfpRow = row(list, 2);
        assertEquals("広告", ((TextView) dfpRow.findViewById(R.id.title)).getText().toString());
        Phone.tap(dfpRow);
        assertEquals("http://localhost/ad", shadowOf(recipes).getNextStartedActivity().getDataString());

        // Impressions are counted before row 6 is bound, so the single new entry can be credited
        // to it.
        List<String> before = LocalServer.impressions();
        View gmoRow = row(list, 6);
        // Binding the row queues the ad fetch, and draining the queue fills the row and sends its
        // impression.
        runBackground();
        assertEquals("Local ad 1", ((TextView) gmoRow.findViewById(R.id.title)).getText().toString());
        assertEquals("LocalServer", ((TextView) gmoRow.findViewById(R.id.advertiser)).getText().toString());
        List<String> sent = LocalServer.impressions();
        assertEquals(before.size() + 1, sent.size());
        assertEquals("space_id=00002&ad=1", sent.get(sent.size() - 1));
        // Rebinding the same position must not add an impression, so the list after draining
        // equals the earlier snapshot.
        adapter.notifyDataSetChanged();
        row(list, 6);
        runBackground();
        assertEquals(sent, LocalServer.impressions());

        Phone.tap(gmoRow);
        Intent open = shadowOf(recipes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The click goes through the local server's click endpoint, carrying the same space_id and
        // ad as the impression.
        assertEquals("http://127.0.0.1:" + LocalServer.port() + "/ads/click?space_id=00002&ad=1", open.getDataString());
    }

    /** The row at the position, scrolled into view and bound. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // scroll and idle come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the queued background work, and what it hands to the main thread, until none is left. */
    private void runBackground() {
        while (!background.isEmpty()) {
            // remove(0) runs the work in the order it was queued. Idling after each task lets
            // main-thread callbacks queue further work, which the loop then picks up.
            background.remove(0).run();
            Phone.idle();
        }
    }
}
