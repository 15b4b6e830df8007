/*
 * Checks Home's three pickup grids and the recipe lookup behind them. For each period, the test
 * reads every recipe cell's name and taps it. It checks that the detail screen is opened with a
 * recipe id whose stored name and period match that cell. The last cell must open the recipe list
 * on the page of the same index as the period. A second test trims the stored first-period recipes
 * down to one, then asks the pickup lookup for three.
 */
package jp.co.briratia.babyfood.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.PickupRecipeModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.view.activity.RecipeActivity;
import jp.co.briratia.babyfood.view.activity.RecipeDetailActivity;

/** Home's pickup grids: recipe cells open their recipe, the last cell opens the period's list. */
@RunWith(AppTestRunner.class)
public class PickupRecipeFragmentTest {

    @Test
    public void cellsOpenTheirRecipesAndTheLastCellOpensThePeriodList() {
        // The tutorial is marked finished first, so that launching the app lands on Home with its
        // grids.
        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        FragmentActivity home = (FragmentActivity) Phone.launch();
        // Tags and periods are parallel arrays: index p names one grid, its period and the list
        // page its last cell must open.
        String[] tags = {"fragment_recipe_first", "fragment_recipe_medium", "fragment_recipe_latter"};
        Period[] periods = {Period.FIRST, Period.MEDIUM, Period.LATTER};

        for (int p = 0; p < 3; p++) {
            // The fragment's root view is the grid itself, which is why requireView is cast
            // straight to RecyclerView.
            RecyclerView grid = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag(tags[p]).requireView();
            int cells = grid.getChildCount();
            // At least one recipe cell plus the closing cell means at least 2 cells, and the test
            // allows at most 4.
            assertTrue(tags[p] + " shows " + cells + " cells", cells >= 2 && cells <= 4);
            // The loop stops one short of the end because the last cell is the link to the list,
            // not a recipe.
            for (int i = 0; i < cells - 1; i++) {
                String name = ((TextView) grid.getChildAt(i).findViewById(R.id.recipe_name)).getText().toString();
                Phone.tap(grid.getChildAt(i));
                // Robolectric's getNextStartedActivity removes the intent it returns, so each tap
                // is checked against its own intent.
                Intent detail = shadowOf(home).getNextStartedActivity();
                assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
                // The id extra falls back to 0 when absent, and findFirst then returns null, which
                // would fail at the name check.
                RecipeEntity recipe = RealmManager.Companion.getInstance().getDefaultRealm().where(RecipeEntity.class)
                        .equalTo("id", detail.getIntExtra("INTENT_RECIPE_ID", 0)).findFirst();
                assertEquals(name, recipe.getName());
                assertEquals(periods[p].getValue(), recipe.getPeriod());
            }

            Phone.tap(grid.getChildAt(cells - 1));
            FragmentActivity list = (FragmentActivity) Phone.next(home);
            assertTrue(list instanceof RecipeActivity);
            // The list's pager page must equal p, for example page 2 for the LATTER grid.
            assertEquals(p, ((ViewPager) list.findViewById(R.id.container)).getCurrentItem());
        }
    }

    /** A period with fewer recipes than the grid's cells gives the ones it has. */
    @Test
    public void aPeriodWithOneRecipeGivesThatRecipe() {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        // The results are copied into a list so the first recipe can still be read after the
        // others are deleted.
        List<RecipeEntity> recipes = new ArrayList<>(realm.where(RecipeEntity.class).equalTo("period", Period.FIRST.getValue()).findAll());
        realm.beginTransaction();
        // subList(1, size) keeps element 0 and deletes the rest inside one transaction, so at
        // least one first-period recipe must exist.
        for (RecipeEntity recipe : recipes.subList(1, recipes.size())) recipe.deleteFromRealm();
        realm.commitTransaction();

        // Asking for 3 with only 1 stored checks that the lookup returns what exists instead of
        // padding or failing.
        List<RecipeEntity> pickup = PickupRecipeModel.pickup(3, Period.FIRST);
        assertEquals(1, pickup.size());
        assertEquals(recipes.get(0).getId(), pickup.get(0).getId());
    }
}
