/*
 * Realm-persisted favourite marker keyed by recipe_id, so a recipe can be a favourite at most
 * once; it stores a period string and a creation time and finds the recipe itself by looking up
 * its id.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

import jp.co.briratia.babyfood.RealmManager;

// お気に入りレシピテーブル
public class RecipeFavoriteEntity extends RealmObject {
    @PrimaryKey
    private int recipe_id;

    @Required
    @Getter @Setter private String period;

    private Date created_at;

    public RecipeFavoriteEntity() {
    }

    public int getRecipeId() {
        return recipe_id;
    }

    public void setRecipeId(int recipeId) {
        recipe_id = recipeId;
    }

    public Date getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(Date createdAt) {
        created_at = createdAt;
    }

    /**
     * Finds the recipe whose id equals recipe_id in the default Realm; returns null when no such
     * recipe exists.
     */
    public RecipeEntity getRecipe() {
        RealmManager manager = RealmManager.Companion.getInstance();
        return manager.getDefaultRealm().where(RecipeEntity.class)
                .equalTo("id", getRecipeId())
                .findFirst();
    }
}
