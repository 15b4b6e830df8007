/*
 * Checks RecipeModel.search filtered by period, alone and with an ingredient keyword, and how
 * RecipeModel.getRecommends spreads its results over periods, all against the bundled recipe ids.
 * The helpers build a SearchQuery, turn results into id lists in result order, and tally
 * recommendations by their period string while asserting that no recipe is recommended twice.
 */
package jp.co.briratia.babyfood.models;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.SearchField;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;

/** RecipeModel.search by period and the recommendation quota by period, over the bundled recipes. */
@RunWith(AppTestRunner.class)
public class RecipeModelPeriodTest {

    @Test
    public void searchByPeriodAddsTheAllPeriodRecipes() {
        // First period gives recipes 1 to 6 plus 19 to 21; both sides are turned into sets, so
        // order does not matter here.
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 19, 20, 21), Set.copyOf(ids(query(SearchField.PERIOD, Period.FIRST, ""))));
        // Period.ALL gives 21 ids; ids() keeps every result, so a duplicate would raise this
        // count.
        assertEquals(21, ids(query(SearchField.PERIOD, Period.ALL, "")).size());
        // An ingredient's recipes: one period plus the all-period ones, or all of them grouped by period.
        assertEquals(List.of(20), ids(query(SearchField.INGREDIENT, Period.MEDIUM, "にんじん")));
        // These lists are compared in order, so they also fix the order search returns: 7 before
        // 9.
        assertEquals(List.of(7, 9), ids(query(SearchField.INGREDIENT, Period.MEDIUM, "米")));
        // Compared in order, so a change in how ALL orders an ingredient's recipes breaks this
        // line.
        assertEquals(List.of(1, 2, 4, 7, 9, 13, 15), ids(query(SearchField.INGREDIENT, Period.ALL, "米")));
    }

    @Test
    public void recommendationsFollowTheQuotaOfTheRecipesPeriod() {
        // Each map sums to three, so each of these recipes gets three recommendations, split by
        // the recipe's own period: 13, for example, draws one medium and two latter.
        assertEquals(Map.of("first_period", 3), periodsOfRecommends(1));
        assertEquals(Map.of("first_period", 1, "medium_period", 2), periodsOfRecommends(7));
        assertEquals(Map.of("medium_period", 1, "latter_period", 2), periodsOfRecommends(13));
        assertEquals(Map.of("first_period", 1, "medium_period", 1, "latter_period", 1), periodsOfRecommends(19));
    }

    /** How many of the recipe's recommendations fall in each period, checking that none repeats. */
    private static Map<String, Integer> periodsOfRecommends(int id) {
        List<RecipeEntity> recommends = RecipeModel.getRecommends(RecipeModel.find(id));
        // The id set is smaller than the list if any recipe appears twice, which fails this check.
        assertEquals(recommends.size(), new HashSet<>(ids(recommends)).size());
        Map<String, Integer> counts = new HashMap<>();
        // merge starts a period at 1 and adds 1 for each further recipe, so three first-period
        // recipes give {first_period=3}.
        for (RecipeEntity recipe : recommends) counts.merge(recipe.getPeriod(), 1, Integer::sum);
        return counts;
    }

    /**
     * Only field, period and keyword are set; the other SearchQuery settings keep their defaults.
     */
    private static SearchQuery query(SearchField field, Period period, String keyword) {
        SearchQuery query = new SearchQuery();
        query.setSearchField(field);
        query.setPeriod(period);
        query.setKeyword(keyword);
        return query;
    }

    private static List<Integer> ids(SearchQuery query) {
        return ids(RecipeModel.search(query));
    }

    /**
     * Keeps result order, so callers can compare against a List in order or copy it into a Set.
     */
    private static List<Integer> ids(List<RecipeEntity> recipes) {
        List<Integer> ids = new ArrayList<>();
        for (RecipeEntity recipe : recipes) ids.add(recipe.getId());
        return ids;
    }
}
