/*
 * Tests the store-review request against the launch count. The first test launches the app
 * repeatedly; each time it opens today's recipe from Home and scrolls it to the bottom. It then
 * checks four things: the ninth launch starts nothing, the tenth starts ReviewRequestActivity,
 * that screen ignores back and closes on "no", and an eleventh launch starts nothing again. The
 * second test opens the request screen directly and checks that "yes" sends a market URI for the
 * app's package and closes the screen.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ScrollView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;

/** RV1: from the tenth launch on, reaching the bottom of a recipe asks once for a store review. */
@RunWith(AppTestRunner.class)
public class ReviewRequestActivityTest {

    @Test
    public void theTenthLaunchArmsTheRequestWhichOpensOnceAtTheBottomOfARecipe() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        // This loop runs for i = 1 to 8, which is eight launches, so the launch on the next line
        // is the ninth and the one at the tenth-launch step is the tenth.
        for (int i = 1; i < 9; i++) Phone.launch();
        Activity early = scrollTodaysRecipeToTheBottom(Phone.launch());
        assertNull(shadowOf(early).getNextStartedActivity());

        Activity detail = scrollTodaysRecipeToTheBottom(Phone.launch());
        Activity review = Phone.next(detail);
        assertTrue(review instanceof ReviewRequestActivity);
        // Back alone must not dismiss the request; only an answer button closes it.
        review.onBackPressed();
        assertFalse(review.isFinishing());
        Phone.tap(review.findViewById(R.id.button_no));
        assertTrue(review.isFinishing());

        // This eleventh launch shows that, once answered, the request is not shown again.
        Activity later = scrollTodaysRecipeToTheBottom(Phone.launch());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void yesOpensTheStorePage() {
        Activity review = Phone.start(ReviewRequestActivity.createIntent(RuntimeEnvironment.getApplication()));
        Phone.tap(review.findViewById(R.id.button_yes));
        assertEquals("market://details?id=jp.co.briratia.babyfood",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(review.isFinishing());
    }

    /** Opens today's recipe from Home, scrolls it to the bottom and waits the two seconds the request takes. */
    private static Activity scrollTodaysRecipeToTheBottom(Activity home) {
        Phone.tap(home.findViewById(R.id.cover));
        Activity detail = Phone.next(home);
        ScrollView content = detail.findViewById(R.id.content);
        // Scrolling by the full child height goes past the end, and ScrollView clamps it to the
        // last position, so this reaches the bottom whatever the recipe's length.
        content.scrollTo(0, content.getChildAt(0).getHeight());
        // The main looper is paused, so delayed tasks run only when its clock moves; callers read
        // getNextStartedActivity right after this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return detail;
    }
}
