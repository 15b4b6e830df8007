/*
 * Gson mapping for one article entry in the transfer data. UserAPI turns it into a local article,
 * an optional read mark, and an optional favorite.
 */
package jp.co.briratia.babyfood.models.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleFavoriteAPIEntity {
    @SerializedName("path")
    @Expose
    public String path;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("eyecatch_url")
    @Expose
    public String eyecatchUrl;

    @SerializedName("first_period")
    @Expose
    public Boolean firstPeriod;

    @SerializedName("medium_period")
    @Expose
    public Boolean mediumPeriod;

    @SerializedName("latter_period")
    @Expose
    public Boolean latterPeriod;

    @SerializedName("all_period")
    @Expose
    public Boolean allPeriod;

    @SerializedName("article_type")
    @Expose
    public Integer articleType;

    /**
     * Only true makes UserAPI save a read mark.
     */
    @SerializedName("is_read")
    @Expose
    public Boolean isRead;

    /**
     * Epoch milliseconds as text. When null, UserAPI does not create a favorite.
     */
    @SerializedName("favorite_at")
    @Expose
    public String favoriteAt;
}
