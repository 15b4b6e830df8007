package jp.co.briratia.babyfood.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;

/** The share URL: the base followed by the hex SHA-256 of the recipe id and the salt. */
@RunWith(AppTestRunner.class)
public class RecipeFavoriteModelTest {

    @Test
    public void shareUrlIsTheSaltedSha256OfTheRecipeIdInFullHex() {
        // Both hashes begin with a byte under 0x10, which must keep its leading zero.
        assertEquals("http://babyfood-app.example/recipe/android/065188b31e69a3045716ec9d4b0387f6cc7e2e1706bd72b4df6dfa18449fd7e6",
                RecipeFavoriteModel.buildShareUrlFromRecipe(RecipeModel.find(4)));
        assertEquals("http://babyfood-app.example/recipe/android/0b2467772aa1c0706b4db5778711b10df9f6af27166544a0836d111b7ed4487b",
                RecipeFavoriteModel.buildShareUrlFromRecipe(RecipeModel.find(7)));
    }
}
