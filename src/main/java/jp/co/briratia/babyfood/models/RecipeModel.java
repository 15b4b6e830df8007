/*
 * Looks up recipes in the default Realm and builds two kinds of lists from them: filtered search
 * results and a random set of recommended recipes. An ingredient search walks one ingredient's
 * recipe list in memory. Every other search builds one RealmQuery that ANDs a period group with,
 * for a full search, the handy flag, allergy flags and the keyword groups from buildKeywordQuery.
 * Keyword words resolve through SuggestWordModel, either to a suggest word's linked recipes or to
 * a name and stuff-name match. getRecommends takes per-period random picks from a recipe's stored
 * recommendation list.
 */
package jp.co.briratia.babyfood.models;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.Allergy;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.enumerate.SearchField;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.RecommendRecipeEntity;
import jp.co.briratia.babyfood.models.entities.SuggestWordEntity;

/**
 * RecipeEntity Model
 */
public class RecipeModel {

    /**
     * Returns the recipe with the matching id, or null from findFirst when none matches.
     */
    public static RecipeEntity find(int id) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(RecipeEntity.class).equalTo("id", id).findFirst();
    }

    public static RealmResults<RecipeEntity> findAll() {
        return RealmManager.Companion.getInstance().getDefaultRealm().where(RecipeEntity.class).findAll();
    }

    /**
     * Returns a plain ArrayList for an ingredient search and live RealmResults otherwise. Search
     * fields other than INGREDIENT and ALL get only the period filter.
     */
    public static AbstractList<RecipeEntity> search(SearchQuery query) {
        SearchField searchField = query.getSearchField();
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();

        Period period = query.getPeriod();

        if (searchField == SearchField.INGREDIENT) {
            String keyword = query.getKeyword();
            IngredientEntity ingredient = realm.where(IngredientEntity.class)
                    .equalTo("name", keyword)
                    .findFirst();
            ArrayList<RecipeEntity> results = new ArrayList<>();
            RealmList<RecipeEntity> recipes = ingredient.getRecipes();

            if (period == Period.ALL) {
                // With period ALL, recipes are collected one Period constant at a time in
                // declaration order, so the list comes out grouped by period rather than in link
                // order.
                for (Period p : Period.values()) {
                    for (RecipeEntity recipe : recipes) {
                        if (recipe.getPeriod().equals(p.getValue())) {
                            results.add(recipe);
                        }
                    }
                }
            } else {
                for (RecipeEntity recipe : recipes) {
                    // A chosen period also admits recipes stored with ALL's period value, the same
                    // rule the query branch applies below.
                    if (recipe.getPeriod().equals(period.getValue()) || recipe.getPeriod().equals(Period.ALL.getValue())) {
                        results.add(recipe);
                    }
                }
            }

            return results;
        }

        RealmQuery<RecipeEntity> realmQuery = realm.where(RecipeEntity.class);

        // 期
        if (period != Period.ALL) {
            // The group keeps the OR to these two period tests, so the conditions added after it
            // are ANDed with the pair as a whole.
            realmQuery.beginGroup()
                    .equalTo("period", period.getValue())
                    .or()
                    .equalTo("period", Period.ALL.getValue())
                    .endGroup();
        }

        if (searchField == SearchField.ALL) {
            // 簡単
            if (query.isHandy()) {
                realmQuery.equalTo("handy_flg", true);
            }

            // アレルギー
            Allergy[] allergies = query.getAllergies();
            for (Allergy allergy : allergies) {
                // Each allergy value names a boolean field; requiring false drops recipes that
                // have it set, and several allergies stack as AND.
                realmQuery.equalTo(allergy.getValue(), false);
            }

            // 検索ワード
            String keyword = query.getKeyword();
            buildKeywordQuery(realmQuery, keyword, false);

            // 除外ワード
            String exclusionKeyword = query.getExclusionKeyword();
            // With not set, each exclusion word's group is negated, so a recipe matching any
            // excluded word is dropped.
            buildKeywordQuery(realmQuery, exclusionKeyword, true);
        }
        return realmQuery.findAll();
    }

    /**
     * レシピリストでおすすめレシピとして扱うレシピリストを生成する
     */
    public static ArrayList<RecipeEntity> getRecommends(RecipeEntity recipe) {
        ArrayList<RecipeEntity> recipes = new ArrayList<>();

        // 期ごとに割り当て数を指定してレシピを抽出
        HashMap<String, Integer> periodCountMap = getPeriodCountHashMap(recipe.getPeriod());
        // Example: for a MEDIUM recipe the map is FIRST→1 and MEDIUM→2, so up to one FIRST and two
        // MEDIUM recipes are picked, fewer when a period has fewer candidates.
        for (Map.Entry<String, Integer> entry : periodCountMap.entrySet()) {
            // 期ごとのおすすめレシピリストを抽出
            String period = entry.getKey();
            Integer count = entry.getValue();

            List<RecipeEntity> recommends = getRecommendRecipesByPeriod(recipe, period);
            if (recommends.size() > 0) {
                for (int i = 0; i < count && recommends.size() > 0; i++) {
                    // ランダムにレシピを取得する
                    int index = (int) (Math.random() * recommends.size());
                    RecipeEntity r = recommends.get(index);
                    // Removing the pick prevents repeats, and the loop also stops once the
                    // candidates run out.
                    recommends.remove(index);
                    recipes.add(r);
                }
            }
        }
        // Picks are appended period by period in HashMap iteration order; the shuffle mixes them
        // before returning.
        Collections.shuffle(recipes);
        return recipes;
    }

    /**
     * Adds one parenthesised group per word to realmQuery, which the caller runs; groups are
     * ANDed, so every word must match, and with not set a not() precedes each group.
     */
    private static void buildKeywordQuery(RealmQuery<RecipeEntity> realmQuery, String keyword, boolean not) {
        String[] keywords = SuggestWordModel.parseKeyword(keyword);

        // スペースで分割し、キーワードごとにAND検索を行う
        for (String word : keywords) {
            if (not) {
                realmQuery.not();
            }

            realmQuery.beginGroup();
            SuggestWordEntity suggestWord = SuggestWordModel.find(word);

            if (suggestWord == null) {
                // 候補に含まれない場合は「あいまい検索（部分一致）」とする
                realmQuery.contains("name", word);

                // 材料名が前方一致するレシピを追加でOR条件で取得
                RealmResults<RecipeEntity> results = searchRecipesByStuffName(word);
                for (RecipeEntity recipe : results) {
                    realmQuery.or().equalTo("id", recipe.getId());
                }
            } else {
                // 候補に含まれていれば候補に表示されたレシピで検索
                Log.d("suggestWord", suggestWord.toString());
                int i = 0;
                for (RecipeEntity recipe : SuggestWordModel.getRecipes(suggestWord)) {
                    if (i > 0) {
                        realmQuery.or();
                    }
                    realmQuery.equalTo("id", recipe.getId());
                    i++;
                }
                // A suggest word with no recipe matches none, where an empty group would match all.
                if (i == 0) realmQuery.alwaysFalse();
            }
            realmQuery.endGroup();
        }
    }

    private static RealmResults<RecipeEntity> searchRecipesByStuffName(String stuffName) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(RecipeEntity.class)
                .beginsWith("stuffs.name", stuffName)
                .findAll();
    }

    /**
     * Maps period values to pick counts, e.g. LATTER gives MEDIUM→1 and LATTER→2; each listed case
     * totals three.
     */
    private static HashMap<String, Integer> getPeriodCountHashMap(String period) {
        HashMap<String, Integer> periodCountMap = new HashMap<>();
        Period periodType = Period.fromValue(period);
        switch (periodType) {
            case FIRST:
                periodCountMap.put(Period.FIRST.getValue(), 3);
                break;
            case MEDIUM:
                periodCountMap.put(Period.FIRST.getValue(), 1);
                periodCountMap.put(Period.MEDIUM.getValue(), 2);
                break;
            case LATTER:
                periodCountMap.put(Period.MEDIUM.getValue(), 1);
                periodCountMap.put(Period.LATTER.getValue(), 2);
                break;
            case ALL:
                periodCountMap.put(Period.FIRST.getValue(), 1);
                periodCountMap.put(Period.MEDIUM.getValue(), 1);
                periodCountMap.put(Period.LATTER.getValue(), 1);
                break;
        }
        return periodCountMap;
    }

    /**
     * Keeps the stored recommendations whose period string equals period exactly, in a fresh list
     * that getRecommends can remove from without touching the Realm list.
     */
    private static List<RecipeEntity> getRecommendRecipesByPeriod(RecipeEntity recipe, String period) {
        List<RecipeEntity> result = new ArrayList<>();
        RecommendRecipeEntity recommendRecipe = RealmManager.Companion.getInstance().getDefaultRealm()
                .where(RecommendRecipeEntity.class)
                .equalTo("recipe_id", recipe.getId())
                .findFirst();

        for (RecipeEntity r : recommendRecipe.getRecommendRecipes()) {
            if (r.getPeriod().equals(period)) {
                result.add(r);
            }
        }
        return result;
    }
}
