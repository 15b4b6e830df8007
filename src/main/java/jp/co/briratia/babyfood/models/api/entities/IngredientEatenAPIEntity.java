/*
 * Gson mapping for one ingredient's eaten flag and memo. UserAPI matches it to local ingredients
 * by ID.
 */
package jp.co.briratia.babyfood.models.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IngredientEatenAPIEntity {

    @SerializedName("ingredient_id")
    @Expose
    public Integer ingredientId;

    @SerializedName("is_eaten")
    @Expose
    public Boolean isEaten;

    @SerializedName("memo")
    @Expose
    public String memo;
}
