/*
 * Opens a recipe detail from Home's cover while the DFP ad loader is set to answer with an error.
 * It checks that the recommended recipes list then ends in one GMO ad row. Background AsyncTask
 * work is queued and drained as in the other ad tests, so the GMO fetch runs only after the detail
 * screen is open.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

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

/** AD3: the recommended recipes of a recipe detail fall back to a GMO ad when the DFP ad fails. */
@RunWith(AppTestRunner.class)
public class RecommendRecipeFragmentTest {

    /**
     * Holds the app's AsyncTasks until runBackground runs them.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Test
    public void failedDfpAdGivesWayToAGmoAdAfterTheRecipes() throws Exception {
        LocalSettings.useLocalServer();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Every DFP load now fails with code 3, "No fill", which should make the list fall back to
        // the GMO ad.
        AdLoader.answerWithError = new LoadAdError(3, "No fill");
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        Phone.tap(home.findViewById(R.id.cover));
        Activity detail = Phone.next(home);
        runBackground();

        RecyclerView list = detail.findViewById(R.id.recommend_recipe_list);
        // Every row before the last must be a recipe (type 0), and only the last row is the GMO ad
        // (type 1).
        int last = list.getAdapter().getItemCount() - 1;
        for (int i = 0; i < last; i++) assertEquals("row " + i, 0, list.getAdapter().getItemViewType(i));
        assertEquals(1, list.getAdapter().getItemViewType(last));
        TextView title = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.title);
        assertEquals("Local ad 1", title.getText().toString());
    }

    /** Runs the queued background work, and what it hands to the main thread, until none is left. */
    private void runBackground() {
        // Drains in queue order, idling the main looper after each task so callbacks that queue
        // more work are run too.
        while (!background.isEmpty()) {
            background.remove(0).run();
            Phone.idle();
        }
    }
}
