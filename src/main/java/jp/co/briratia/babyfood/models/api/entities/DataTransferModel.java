/*
 * Gson mapping for a user's whole transfer record. It is returned by the user endpoint and sent to
 * the data-transfer endpoint. Of its fields, UserAPI reads only the birthday and the three lists.
 */
package jp.co.briratia.babyfood.models.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTransferModel {
    @SerializedName("firebase_uid")
    @Expose
    public String firebaseUid;

    @SerializedName("env")
    @Expose
    public String env;

    @SerializedName("app")
    @Expose
    public String app;

    @SerializedName("email")
    @Expose
    public String email;

    /**
     * UserAPI parses this as year/month/day separated by slashes and ignores null or empty values.
     */
    @SerializedName("birthday")
    @Expose
    public String birthday;

    @SerializedName("last_login_time")
    @Expose
    public String lastLoginTime;

    @SerializedName("last_logout_time")
    @Expose
    public String lastLogoutTime;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    /**
     * UserAPI treats null and empty lists the same way and skips that section.
     */
    @SerializedName("ingredient_eaten")
    @Expose
    public List<IngredientEatenAPIEntity> ingredientEaten;

    @SerializedName("recipe_favorite")
    @Expose
    public List<RecipeFavoriteAPIEntity> recipeFavorite;

    @SerializedName("article_favorite")
    @Expose
    public List<ArticleFavoriteAPIEntity> articleFavorite;
}
