/*
 * Runs RecipeModel.search with keyword, exclusion, handy and allergy settings and compares the ids
 * with fixed expectations over the recipes loaded for the app. The search helpers sort ids
 * ascending, so expectations are written in order and whatever order search returns is ignored.
 * One test first writes a suggest word into Realm, so its result shows what a suggest word with no
 * recipes behind it yields.
 */
package jp.co.briratia.babyfood.models;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.realm.Realm;
import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.Allergy;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.SuggestWordEntity;

/** The search screen's query rules over the recipes of the app's assets. */
@RunWith(AppTestRunner.class)
public class RecipeModelTest {

    @Test
    public void keywordWordsAreAndedSuggestWordsMapAndExclusionsAreNegated() {
        // a suggest word gives its related recipes, not the names containing it
        assertEquals(ids(1, 2, 4, 7, 9, 13, 15), search("おかゆ", ""));
        assertEquals(ids(5, 12), search("果物", ""));
        assertEquals(ids(2, 20), search("ニンジン", ""));
        assertEquals(ids(4, 10), search("白身魚", ""));
        assertEquals(ids(14, 18), search("いも類", ""));
        assertEquals(ids(12, 18), search("デザート", ""));
        // otherwise the name contains the word, or a material starts with it
        assertEquals(ids(16), search("ごま", ""));
        assertEquals(ids(15, 16), search("しょう", ""));
        assertEquals(ids(), search("うゆ", ""));
        // words are ANDed, and blanks around them are dropped
        assertEquals(ids(2), search("  にんじん  おかゆ ", ""));
        // しょう alone gives 15 and 16, and おかゆ gives 1, 2, 4, 7, 9, 13 and 15, so ANDing them leaves
        // 15.
        assertEquals(ids(15), search("しょう おかゆ", ""));
        // each excluded word removes its recipes
        assertEquals(ids(3, 5, 6, 8, 10, 11, 12, 14, 17, 18, 19, 20, 21), search("", "おかゆ しょう"));
        // Recipe 2 matches にんじん (see the AND case above) and is dropped by excluding かゆ, which
        // leaves 20.
        assertEquals(ids(20), search("にんじん", "かゆ"));
    }

    /** A suggest word whose ingredients have no recipe gives none. */
    @Test
    public void aSuggestWordWithoutRecipesGivesNone() throws Exception {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        // The row with id 99 is written inside the write transaction, which must be committed
        // before search can see it.
        realm.createOrUpdateAllFromJson(SuggestWordEntity.class, new JSONArray(
                "[{\"id\": 99, \"word\": \"甲殻類\", \"related_word\": \"甲殻類\", \"related_type\": \"IngredientCategory2\", \"related_id\": 903}]"));
        realm.commitTransaction();

        assertEquals(ids(), search("甲殻類", ""));
    }

    @Test
    public void handyAndAllergiesNarrowTheRecipesOfThePeriod() {
        SearchQuery query = new SearchQuery();
        query.setHandy(true);
        // Without setPeriod the query keeps its default period, and handy alone gives nine
        // recipes.
        assertEquals(ids(2, 3, 5, 8, 11, 12, 16, 18, 21), search(query));
        query.setPeriod(Period.MEDIUM);
        // The query object is reused with handy still on, so adding Period.MEDIUM narrows the same
        // nine to four.
        assertEquals(ids(8, 11, 12, 21), search(query));

        query.setHandy(false);
        query.setAllergies(new Allergy[]{Allergy.FLOUR, Allergy.MILK});
        // Handy is now off but the period stays MEDIUM, so these are medium recipes without the
        // flour and milk allergens.
        assertEquals(ids(7, 9, 10, 19, 20, 21), search(query));
        query.setPeriod(Period.ALL);
        query.setAllergies(Allergy.values());
        // Allergy.values() excludes every allergen, here across all periods, leaving seven
        // recipes.
        assertEquals(ids(3, 5, 10, 14, 19, 20, 21), search(query));
    }

    private static List<Integer> search(String keyword, String exclusion) {
        SearchQuery query = new SearchQuery();
        query.setKeyword(keyword);
        query.setExclusionKeyword(exclusion);
        return search(query);
    }

    private static List<Integer> search(SearchQuery query) {
        List<Integer> ids = new ArrayList<>();
        for (RecipeEntity recipe : RecipeModel.search(query)) {
            ids.add(recipe.getId());
        }
        // Sorting with null uses natural Integer order, so the expectations are written ascending.
        ids.sort(null);
        return ids;
    }

    private static List<Integer> ids(Integer... ids) {
        return Arrays.asList(ids);
    }
}
