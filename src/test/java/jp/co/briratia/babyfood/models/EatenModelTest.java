/*
 * Drives EatenModel through toggles and a save for two ingredients, checking the records and the
 * eaten count. It then launches the app to confirm that the count shown on tab index 3 matches.
 * The steps share state in order: the shrimp steps must leave the count at zero before carrot is
 * added.
 */
package jp.co.briratia.babyfood.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.Phone;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;

/** What counts as eaten: one record per food, and never a food prohibited in every period. */
@RunWith(AppTestRunner.class)
public class EatenModelTest {

    @Test
    public void onlyEdibleFoodsCountAndEachFoodOnce() {
        IngredientEntity carrot = IngredientModel.find(101);
        IngredientEntity shrimp = IngredientModel.find(117);

        // Shrimp is toggled twice below.
        EatenModel.toggle(shrimp);
        EatenModel.toggle(shrimp);
        // After the two toggles a record for shrimp exists, yet isExists is false and the count
        // stays 0, so a record alone does not make a food count.
        assertNotNull(EatenModel.findByIngredient(shrimp));
        assertFalse(EatenModel.isExists(shrimp));
        assertEquals(0, (int) EatenModel.count());

        EatenModel.toggle(carrot);
        // Toggling and then saving carrot must still give a count of one, not two.
        EatenModel.saveEaten(carrot);
        assertTrue(EatenModel.isExists(carrot));
        assertEquals(1, (int) EatenModel.count());

        UserModel.finishTutorial(RuntimeEnvironment.getApplication());
        Activity home = Phone.launch();
        // Tab index 3 holds the numberOfEaten view, whose text must show the same count of one.
        assertEquals("1", ((TextView) Phone.openTab(home, 3).findViewById(R.id.numberOfEaten)).getText().toString());

        // A further toggle undoes carrot's eaten state and the count falls back to zero.
        EatenModel.toggle(carrot);
        assertFalse(EatenModel.isExists(carrot));
        assertEquals(0, (int) EatenModel.count());
    }
}
