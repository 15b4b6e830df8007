/*
 * Realm record holding one free-text memo per ingredient, keyed by ingredient id, together with a
 * link to the ingredient and the last update time.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class EatingMemoEntity extends RealmObject {
    @PrimaryKey
    private int ingredientId;
    private IngredientEntity ingredient;
    private String text;
    /**
     * setText does not change this value, so the update time has to be set separately.
     */
    private Date updatedAt;

    public EatingMemoEntity() {
        this.ingredientId = 0;
        // Starts text as an empty string rather than null, so getText returns a usable value on a
        // fresh instance.
        this.text = "";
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

    public String getText() { return text; }
    public void setText(String text) {
        this.text = text;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
