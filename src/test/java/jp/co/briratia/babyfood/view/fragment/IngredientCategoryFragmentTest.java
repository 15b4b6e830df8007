/*
 * Checks the three cascading spinners on Home. Choosing a category refills the sub-category
 * spinner, which in turn refills the ingredient spinner, and each selects its first entry. The
 * button then opens the recipes for the chosen ingredient. The pick helper selects by label and
 * runs the main looper half a second, so the dependent spinners are refilled before the asserts.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.activity.IngredientActivity;

/** Home's "find by ingredient": category, sub-category and ingredient pickers, then the recipes. */
@RunWith(AppTestRunner.class)
public class IngredientCategoryFragmentTest {

    @Test
    public void cascadingPickersOpenTheRecipesOfTheChosenIngredient() {
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        Spinner category = home.findViewById(R.id.spinner);
        Spinner subCategory = home.findViewById(R.id.spinner2);
        Spinner ingredient = home.findViewById(R.id.spinner3);
        assertEquals("緑黄色野菜", category.getSelectedItem());
        assertEquals("根菜類", subCategory.getSelectedItem());
        assertEquals("にんじん", ingredient.getSelectedItem());

        pick(category, "魚介類");
        // 甲殻類 has no ingredient with recipes, so it is not offered.
        assertEquals(2, subCategory.getCount());
        assertEquals("白身魚", subCategory.getSelectedItem());
        assertEquals("しらす干し", ingredient.getSelectedItem());
        // Two ingredients fall under the first sub-category, and the first of them is selected.
        assertEquals(2, ingredient.getCount());

        pick(subCategory, "赤身魚・青魚");
        assertEquals(1, ingredient.getCount());
        assertEquals("まぐろ", ingredient.getSelectedItem());
        // With a single choice, the ingredient spinner is disabled but keeps its selection, which
        // the button uses.
        assertFalse(ingredient.isEnabled());

        Phone.tap(home.findViewById(R.id.button));
        Activity recipes = Phone.next(home);
        assertTrue(recipes instanceof IngredientActivity);
        assertEquals("「まぐろ」を使ったレシピ", recipes.getTitle().toString());
    }

    /** Chooses the entry as a user does in the opened picker, and lets the screen lay out. */
    private static void pick(Spinner spinner, String entry) {
        // A linear search by label; equals is called on the label, so each item must equal the
        // given String.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Running the main looper for 500 ms lets the selection listener and the refills
                // it triggers complete before pick returns.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return;
            }
        }
        // A missing label fails the test instead of leaving the old selection in place.
        throw new AssertionError("no entry " + entry);
    }
}
