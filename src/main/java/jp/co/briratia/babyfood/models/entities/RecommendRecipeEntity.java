/*
 * Realm-stored record that links a recipe ID, used as the primary key, to a list of recommended
 * recipe entities. The constructor only sets the ID to 0, so the list stays null until
 * setRecommendRecipes is called.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * おすすめレシピを保存する項目
 * Realmを使ってデータを保存するためEntityクラスとして定義する
 * インスタンス化時に初期化
 */
public class RecommendRecipeEntity extends RealmObject {
    /**
     * レシピID
     */
    @PrimaryKey
    private int recipe_id;
    /**
     * おすすめのレシピ
     */
    private RealmList<RecipeEntity> recommend_recipes;

    public RecommendRecipeEntity(){
        recipe_id = 0;
    }

    public int getRecipeId() {
        return recipe_id;
    }

    public void setRecipeId(int recipeId) {
        this.recipe_id = recipeId;
    }

    /**
     * Returns null on a new instance, because no list is created in the constructor.
     */
    public RealmList<RecipeEntity> getRecommendRecipes() {
        return recommend_recipes;
    }

    public void setRecommendRecipes(RealmList<RecipeEntity> recommendRecipes) {
        this.recommend_recipes = recommendRecipes;
    }
}
