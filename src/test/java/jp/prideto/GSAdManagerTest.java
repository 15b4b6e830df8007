/*
 * Checks where GMO ads appear under pickup articles. On Home, every article row is a plain row
 * with no ad. On a recipe detail opened from Home's cover, the list ends in exactly one GMO ad
 * row, after at least one article. That ad is filled and its impression is sent to the local
 * server. AsyncTask work is queued and drained after each screen opens, so the ad fetch and
 * impression run before the rows are read.
 */
package jp.prideto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import server.LocalServer;

/** AD5: a GMO ad under the pickup articles of a recipe detail (not on Home). */
@RunWith(AppTestRunner.class)
public class GSAdManagerTest {

    /**
     * Holds the app's AsyncTasks until runBackground runs them.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Test
    public void recipeDetailPickupArticlesEndWithOneGmoAd() throws Exception {
        LocalSettings.useLocalServer();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        // Home's queued work is drained before its rows are read, so an ad added there would be
        // counted.
        runBackground();
        RecyclerView homeArticles = home.findViewById(R.id.pickup_article_recyclerview);
        for (int i = 0; i < homeArticles.getAdapter().getItemCount(); i++) {
            // Every row on Home must be type 0, which rules out any ad row.
            assertEquals(0, homeArticles.getAdapter().getItemViewType(i));
        }

        Phone.tap(home.findViewById(R.id.cover));
        Activity detail = Phone.next(home);
        runBackground();
        RecyclerView articles = detail.findViewById(R.id.pickup_article_recyclerview);
        int last = articles.getAdapter().getItemCount() - 1;
        // last above 0 means at least one article comes before the ad row.
        assertTrue(last > 0);
        for (int i = 0; i < last; i++) assertEquals("row " + i, 0, articles.getAdapter().getItemViewType(i));
        assertEquals(1, articles.getAdapter().getItemViewType(last));
        TextView title = articles.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.title);
        assertEquals("Local ad 1", title.getText().toString());
        // The impression for space 00001 is sent by the time the background queue is drained.
        assertTrue(LocalServer.impressions().contains("space_id=00001&ad=1"));
    }

    /** Runs the queued background work, and what it hands to the main thread, until none is left. */
    private void runBackground() {
        while (!background.isEmpty()) {
            // Runs the work in queue order and idles the main looper after each task, so work
            // queued by callbacks is run too.
            background.remove(0).run();
            Phone.idle();
        }
    }
}
