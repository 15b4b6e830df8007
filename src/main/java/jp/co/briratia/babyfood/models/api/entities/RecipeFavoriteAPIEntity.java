/*
 * Gson mapping for one favorite recipe: its ID, its period, and its creation time as
 * epoch-millisecond text.
 */
package jp.co.briratia.babyfood.models.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeFavoriteAPIEntity {

    @SerializedName("recipe_id")
    @Expose
    public Integer recipeId;

    @SerializedName("period")
    @Expose
    public String period;

    @SerializedName("created_at")
    @Expose
    public String createdAt;
}
