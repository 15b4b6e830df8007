/*
 * Picks random recipes for a baby-food period and avoids repeats across calls by remembering the
 * ids already chosen in one shared instance. That memory stays until `reset` is called, or until
 * too few unchosen recipes remain, and then it starts over. The one-argument `pickup` first draws
 * one of three periods at random.
 */
package jp.co.briratia.babyfood.models;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;

public class PickupRecipeModel {
    private static PickupRecipeModel ourInstance = new PickupRecipeModel();
    /**
     * Ids already returned, gathered across every period, so picks from one period also count
     * against another period's check.
     */
    private ArrayList<Integer> ids;

    private PickupRecipeModel() {
        ids = new ArrayList<>();
    }

    private static PickupRecipeModel getInstance() {
        return ourInstance;
    }

    /**
     * Drops all remembered ids. An instance fetched earlier still holds the old list, which is why
     * `pickup` fetches the instance again after a reset.
     */
    public static void reset() {
        ourInstance = new PickupRecipeModel();
    }

    public static RealmResults<RecipeEntity> pickup(int maxCount, Period period) {
        PickupRecipeModel instance = getInstance();

        RealmResults<RecipeEntity> periodRecipes =
                RealmManager.Companion.getInstance()
                        .getDefaultRealm()
                        .where(RecipeEntity.class)
                        .equalTo("period", period.getValue())
                        .findAll();
        // まだ選ばれていないレシピが足りなくなる場合は、選出済みの記録をリセットする
        if (periodRecipes.size() - maxCount < instance.ids.size()) {
            reset();
            instance = getInstance();
        }

        RealmQuery<RecipeEntity> query = periodRecipes.where();

        // ランダムに選んだレシピのうち、まだ選ばれていないものを maxCount 件まで条件に加える
        int addCount = 0;
        int maxLoop = periodRecipes.size();
        for (int i = 0; i < maxLoop; i++) {
            // There are `maxLoop` random draws with replacement, so the loop can end with fewer
            // than `maxCount` new ids even when enough unchosen ones exist.
            int recipeId = periodRecipes.get((int) (Math.random() * maxLoop)).getId();
            if (instance.ids.indexOf(recipeId) == -1) {
                // or() joins each id after the first, so the query never ends on an open OR.
                if (addCount > 0) query = query.or();
                query = query.equalTo("id", recipeId);
                // Remembered at once, so later draws in this loop skip the same id.
                instance.ids.add(recipeId);
                addCount++;

                if (addCount == maxCount) break;
            }
        }

        return query.findAll();
    }

    public static RealmResults<RecipeEntity> pickup(int maxCount) {
        // `floor(random × 3)` gives 0, 1 or 2 with equal chance, which maps to FIRST, MEDIUM or
        // LATTER.
        int periodIndex = (int) (Math.floor(Math.random() * 3));
        Period period = new Period[]{Period.FIRST, Period.MEDIUM, Period.LATTER}[periodIndex];
        return pickup(maxCount, period);
    }
}
