/*
 * Tests the first run. A fresh launch shows the tutorial, whose pager keeps the radio indicator in
 * step. Skip jumps to the birthday page. There, start stores the picked date, marks the tutorial
 * finished and opens the post-tutorial account page, and "not now" does the same without a
 * birthday. Once the tutorial is finished, a launch opens Home instead.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import jp.co.briratia.babyfood.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ChildModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersAfterTutorialActivity;

/** First run: the tutorial pages, the child's birthday, then the post-tutorial account page. */
@RunWith(AppTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void pagesFollowTheIndicatorAndSkipGoesToTheBirthday() {
        Activity tutorial = Phone.launch();
        assertTrue(tutorial instanceof TutorialActivity);
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        RadioGroup indicator = tutorial.findViewById(R.id.radioGroup);

        // After the change to page index 2 is idled, the indicator's child at index 2 must be the
        // one checked.
        pager.setCurrentItem(2);
        Phone.idle();
        assertTrue(((RadioButton) indicator.getChildAt(2)).isChecked());

        Phone.tap(tutorial.findViewById(R.id.buttonSkip));
        // Skip moves straight to index 5, the sixth page, which holds the date picker.
        assertEquals(5, pager.getCurrentItem());
        assertNotNull(tutorial.findViewById(R.id.date_picker));
    }

    @Test
    public void startStoresTheBirthdayAndOpensTheAccountPage() {
        Activity tutorial = Phone.launch();
        Phone.tap(tutorial.findViewById(R.id.buttonSkip));
        DatePicker picker = tutorial.findViewById(R.id.date_picker);
        // Calendar months are zero-based, so MARCH is 2, yet the text shows it as 03.
        picker.updateDate(2024, Calendar.MARCH, 5);
        // Year, month and day are shown as 年, 月 and 日 with two-digit padding, so 2024, MARCH, 5
        // becomes 2024年03月05日.
        assertEquals("2024年03月05日", ((TextView) tutorial.findViewById(R.id.birth_day_text)).getText().toString());

        Phone.tap(tutorial.findViewById(R.id.start_button));

        // Only the date fields are compared, so the time of day stored with the birthday does not
        // matter.
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(ChildModel.getInstance(tutorial).getBirthday());
        assertEquals(2024, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        assertEquals(5, birthday.get(Calendar.DAY_OF_MONTH));
        assertTrue(UserModel.isTutorialFinished(tutorial));
        assertTrue(Phone.next(tutorial) instanceof SignupProvidersAfterTutorialActivity);
    }

    @Test
    public void notNowFinishesTheTutorialWithoutABirthday() {
        Activity tutorial = Phone.launch();
        Phone.tap(tutorial.findViewById(R.id.buttonSkip));
        Phone.tap(tutorial.findViewById(R.id.not_now_text_button));

        // Without a picked date the birthday stays null, yet the tutorial still counts as
        // finished.
        assertNull(ChildModel.getInstance(tutorial).getBirthday());
        assertTrue(UserModel.isTutorialFinished(tutorial));
        assertTrue(Phone.next(tutorial) instanceof SignupProvidersAfterTutorialActivity);
    }

    @Test
    public void aLaterLaunchOpensHome() {
        // Marking the tutorial finished before the launch makes it skip the tutorial.
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        assertTrue(Phone.launch() instanceof HomeActivity);
    }
}
