/*
 * Drives the recipe screen for one food through its period buttons and checks which rows the list
 * shows, when the empty view appears and which button title is bold. Each test marks the tutorial
 * finished and opens tab 3. It then finds the food's row by name in the food list and taps its
 * title to reach the recipe screen. rows reads the laid-out RecyclerView children, taking a memo
 * row's text or a recipe row's title, so each expected list starts with the food's description
 * line.
 */
package jp.co.briratia.babyfood.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.view.adapter.viewholder.IngredientListRowViewHolder;

/** Recipes that use a food, opened from the food list, filtered by period. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class IngredientActivityTest {

    @Test
    public void periodButtonsFilterTheRecipes() {
        // The spinach screen starts on the all-periods button with the description row and two
        // recipes, so the empty view stays invisible.
        Activity screen = openRecipesOf(openFoodList(), "ほうれん草");
        assertEquals(Arrays.asList("アクが強いので茹でて水にさらし、葉先だけを使います。", "ささみとほうれん草のおかゆ", "ほうれん草のごま和え"), rows(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(Typeface.DEFAULT_BOLD, title(screen, R.id.ingredient_button_all_period).getTypeface());

        Phone.tap(screen.findViewById(R.id.ingredient_button_first_period));
        // In the first period only the description row is left, and the empty view turns visible
        // even though that row is still listed.
        assertEquals(Collections.singletonList("アクが強いので茹でて水にさらし、葉先だけを使います。"), rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());

        Phone.tap(screen.findViewById(R.id.ingredient_button_medium_period));
        assertEquals(Arrays.asList("アクが強いので茹でて水にさらし、葉先だけを使います。", "ささみとほうれん草のおかゆ"), rows(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(Typeface.DEFAULT_BOLD, title(screen, R.id.ingredient_button_medium_period).getTypeface());
        // Only the chosen button's title is bold, and the all-periods title falls back to the
        // default typeface.
        assertEquals(Typeface.DEFAULT, title(screen, R.id.ingredient_button_all_period).getTypeface());
    }

    @Test
    public void aPeriodKeepsRecipesForAllPeriodsAndProhibitedPeriodsCannotBeChosen() {
        Activity list = openFoodList();
        Activity onion = openRecipesOf(list, "たまねぎ");
        assertEquals(Arrays.asList("たいとたまねぎのだし煮", "野菜スープ"), rows(onion));
        Phone.tap(onion.findViewById(R.id.ingredient_button_first_period));
        // The first period keeps 野菜スープ, which appears in the onion's first-period list, while the
        // other onion recipe drops out.
        assertEquals(Collections.singletonList("野菜スープ"), rows(onion));

        // しいたけ: × in the first period, △ in the medium one.
        Activity shiitake = openRecipesOf(list, "しいたけ");
        View first = shiitake.findViewById(R.id.ingredient_button_first_period);
        assertEquals(R.mipmap.ic_cross, shadowOf(((ImageView) first.findViewById(R.id.ingredient_period_edible_image)).getDrawable()).getCreatedFromResId());
        // performClick returns false when the view has no click listener, so the × period cannot
        // be chosen and the all-periods button stays bold.
        assertFalse(first.performClick());
        assertEquals(Typeface.DEFAULT_BOLD, title(shiitake, R.id.ingredient_button_all_period).getTypeface());
        Phone.tap(shiitake.findViewById(R.id.ingredient_button_medium_period));
        // The △ medium period can be chosen but has no recipes, so the empty view shows.
        assertEquals(View.VISIBLE, shiitake.findViewById(R.id.empty_view).getVisibility());
    }

    private static TextView title(Activity screen, int buttonId) {
        return screen.findViewById(buttonId).findViewById(R.id.ingredient_period_button_title);
    }

    /** The description row and the recipe titles, as shown (ads left out). */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, and the tall h1000dp screen from
        // the class config gives room for all of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row holding a memo view is the description row, and a row holding an ingredient
            // view is a recipe row whose title is taken. Rows with neither view add nothing.
            if (row.findViewById(R.id.ingredient_memo) != null) rows.add(((TextView) row.findViewById(R.id.ingredient_memo)).getText().toString());
            if (row.findViewById(R.id.ingredient) != null) rows.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return rows;
    }

    private static Activity openFoodList() {
        // The tutorial is marked finished before launch, and tab index 3 opens the food list.
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        return Phone.openTab(Phone.launch(), 3);
    }

    /** Taps the food's name on the list, scrolled to its row. */
    private static Activity openRecipesOf(Activity list, String name) {
        ListView rows = list.findViewById(R.id.ingredient_list_list);
        for (int i = 0; i < rows.getCount(); i++) {
            IngredientListRowViewHolder item = (IngredientListRowViewHolder) rows.getItemAtPosition(i);
            // Category header items carry no ingredient, so they are skipped along with null
            // items.
            if (item == null || item.getIngredient() == null || !name.equals(item.getIngredient().getName())) continue;
            Phone.tap(Phone.row(rows, i).findViewById(R.id.ingredientTitle));
            return Phone.next(list);
        }
        // Fails the test when no food row has that name.
        throw new AssertionError("no row " + name);
    }
}
