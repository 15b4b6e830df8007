/*
 * Resolves search words to recipes through suggest-word rows in the default Realm. Each row names
 * a related type and id; getRecipes dispatches on the type, loads that entity by id and collects
 * its recipes. It either returns a stored link list directly or ORs recipe ids onto a query that
 * starts out matching nothing. find, startsWith and getAllWords look up and list the words
 * themselves, and parseKeyword splits raw input into words for RecipeModel.
 */
package jp.co.briratia.babyfood.models;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.AbstractList;
import java.util.ArrayList;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.IngredientCategory1Entity;
import jp.co.briratia.babyfood.models.entities.IngredientCategory2Entity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.IngredientTagEntity;
import jp.co.briratia.babyfood.models.entities.RecipeCategoryEntity;
import jp.co.briratia.babyfood.models.entities.RecipeCategoryTagEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.SuggestWordEntity;

/**
 * SuggestWordEntity Model
 */
public class SuggestWordModel {

    /**
     * These constants must equal the related type strings stored on suggest words; a type matching
     * none of them leaves getRecipes returning null.
     */
    private static final String RECIPE_CATEGORY = "RecipeCategory";

    private static final String RECIPE_CATEGORY_TAG = "RecipeCategoryTag";

    private static final String INGREDIENT_TAG = "IngredientTag";

    private static final String INGREDIENT = "Ingredient";

    private static final String INGREDIENT_CATEGORY = "IngredientCategory1";

    private static final String INGREDIENT_SUB_CATEGORY = "IngredientCategory2";

    /**
     * Exact match on word; findFirst gives null when nothing matches, which RecipeModel treats as
     * a free-text word.
     */
    public static SuggestWordEntity find(String word) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(SuggestWordEntity.class).equalTo("word", word).findFirst();
    }

    /**
     * startsWith("") applies no filter and returns every row; each related word is kept once, in
     * first-seen order, and contains makes this quadratic in the row count.
     */
    public static ArrayList<String> getAllWords() {
        ArrayList<String> r = new ArrayList<String>();
        for (SuggestWordEntity e : SuggestWordModel.startsWith("")) {
            String w = e.getRelatedWord();
            if (!r.contains(w)) {
                r.add(w);
            }
        }
        return r;
    }

    public static RealmResults<SuggestWordEntity> startsWith(String word) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        RealmQuery<SuggestWordEntity> query = realm.where(SuggestWordEntity.class);

        // Null or empty means no beginsWith condition, so every row matches.
        if (word != null && !word.isEmpty()) {
            query.beginsWith("word", word);
        }

        return query.findAll();
    }

    public static AbstractList<RecipeEntity> getRecipes(SuggestWordEntity suggestWord) {
        int relatedId = suggestWord.getRelatedId();
        String relatedType = suggestWord.getRelatedType();
        AbstractList<RecipeEntity> recipes = null;
        // Each case fetches the related entity by relatedId and hands it to the matching private
        // overload.
        switch (relatedType) {
            case RECIPE_CATEGORY:
                recipes = SuggestWordModel.getRecipes(SuggestWordModel.getRecipeCategoryById(relatedId));
                break;
            case RECIPE_CATEGORY_TAG:
                recipes = SuggestWordModel.getRecipes(SuggestWordModel.getRecipeCategoryTagById(relatedId));
                break;
            case INGREDIENT:
                recipes = SuggestWordModel.getRecipes(SuggestWordModel.getIngredientById(relatedId));
                break;
            case INGREDIENT_TAG:
                recipes = SuggestWordModel.getRecipes(SuggestWordModel.getIngredientTagById(relatedId));
                break;
            case INGREDIENT_CATEGORY:
                recipes = SuggestWordModel.getRecipes(SuggestWordModel.getIngredientCategoryById(relatedId));
                break;
            case INGREDIENT_SUB_CATEGORY:
                recipes = SuggestWordModel.getRecipes(SuggestWordModel.getIngredientSubCategoryById(relatedId));
                break;
        }
        return recipes;
    }

    public static String[] parseKeyword(String keyword) {
        // Example: " carrot  pumpkin " trims to "carrot  pumpkin" and splits on the whitespace run
        // into two words; blank input gives an empty array, not one empty word. Java's \s and trim
        // cover ASCII whitespace only, so an ideographic space does not separate words.
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            return new String[]{};
        } else {
            return keyword.split("\\s+", 0);
        }
    }

    /**
     * Starts from a condition that matches nothing, so each id is ORed onto it and no id at all
     * gives no recipe.
     */
    private static RealmQuery<RecipeEntity> createRecipeQuery() {
        return RealmManager.Companion.getInstance().getDefaultRealm().where(RecipeEntity.class).alwaysFalse();
    }

    /**
     * Returns the ingredient's own link list directly, with no query.
     */
    private static AbstractList<RecipeEntity> getRecipes(IngredientEntity entity) {
        return entity.getRecipes();
    }

    /**
     * Walks category, sub-categories, ingredients, then recipes; a recipe reached through several
     * ingredients appears once because the result is a query over recipe rows.
     */
    private static AbstractList<RecipeEntity> getRecipes(IngredientCategory1Entity category) {
        RealmQuery<RecipeEntity> query = createRecipeQuery();
        for (IngredientCategory2Entity sub : category.getSubCategories()) {
            for (IngredientEntity e : sub.getIngredients()) {
                for (RecipeEntity r : e.getRecipes()) {
                    query.or().equalTo("id", r.getId());
                }
            }
        }
        return query.findAll();
    }

    private static AbstractList<RecipeEntity> getRecipes(IngredientCategory2Entity category) {
        RealmQuery<RecipeEntity> query = createRecipeQuery();
        for (IngredientEntity e : category.getIngredients()) {
            for (RecipeEntity r : e.getRecipes()) {
                query.or().equalTo("id", r.getId());
            }
        }
        return query.findAll();
    }

    /**
     * Same id-OR pattern as the sub-category overload, over the ingredients linked to the tag.
     */
    private static AbstractList<RecipeEntity> getRecipes(IngredientTagEntity tag) {
        RealmQuery<RecipeEntity> query = createRecipeQuery();
        for (IngredientEntity e : tag.getIngredients()) {
            for (RecipeEntity r : e.getRecipes()) {
                query.or().equalTo("id", r.getId());
            }
        }
        return query.findAll();
    }

    private static AbstractList<RecipeEntity> getRecipes(RecipeCategoryEntity category) {
        return category.getRecipes();
    }

    /**
     * Gathers the recipes of every category in the tag; a tag with no categories returns no
     * recipes.
     */
    private static AbstractList<RecipeEntity> getRecipes(RecipeCategoryTagEntity tag) {
        RealmQuery<RecipeEntity> query = createRecipeQuery();
        for (RecipeCategoryEntity e : tag.getCategories()) {
            for (RecipeEntity r : e.getRecipes()) {
                query.or().equalTo("id", r.getId());
            }
        }
        return query.findAll();
    }

    /**
     * Delegates to IngredientModel.find; the lookups below query their own class by id, and
     * findFirst gives null when no row matches.
     */
    private static IngredientEntity getIngredientById(int id) {
        return IngredientModel.find(id);
    }

    private static IngredientCategory1Entity getIngredientCategoryById(int id) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(IngredientCategory1Entity.class).equalTo("id", id).findFirst();
    }

    private static IngredientCategory2Entity getIngredientSubCategoryById(int id) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(IngredientCategory2Entity.class).equalTo("id", id).findFirst();
    }

    private static IngredientTagEntity getIngredientTagById(int id) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(IngredientTagEntity.class).equalTo("id", id).findFirst();
    }

    private static RecipeCategoryEntity getRecipeCategoryById(int id) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(RecipeCategoryEntity.class).equalTo("id", id).findFirst();
    }

    private static RecipeCategoryTagEntity getRecipeCategoryTagById(int id) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        return realm.where(RecipeCategoryTagEntity.class).equalTo("id", id).findFirst();
    }
}
