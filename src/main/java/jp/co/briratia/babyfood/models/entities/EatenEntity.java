/*
 * Realm record marking an ingredient as eaten, with a link to the ingredient and the time it was
 * recorded. It is keyed by ingredient id, so there is at most one record per ingredient.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class EatenEntity extends RealmObject {
    @PrimaryKey
    private int ingredientId;
    private IngredientEntity ingredient;
    private Date createdAt;

    public EatenEntity() {
        this.ingredientId = 0;
    }

    public int getIngredientId() {
        return ingredientId;
    }
    public void setIngredientId(int ingredientId) {
        this.ingredientId = ingredientId;
    }

    public IngredientEntity getIngredient() {
        return ingredient;
    }
    public void setIngredient(IngredientEntity ingredient) {
        this.ingredient = ingredient;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
