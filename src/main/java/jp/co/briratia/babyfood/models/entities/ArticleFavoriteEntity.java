/*
 * Realm record of a favorited article, keyed by path so each article has at most one favorite,
 * holding a copied title, an optional thumbnail address and a creation time.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ArticleFavoriteEntity extends RealmObject{
    @PrimaryKey
    @Required
    private String path;
    @Required
    private String title;
    private String eyecatch_url;
    /**
     * Stays null until setCreatedAt is called, because nothing in this class fills it in.
     */
    private Date created_at;

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getEyeCatchUrl() {
        return eyecatch_url;
    }
    public void setEyeCatchUrl(String eyeCatchUrl) {
        this.eyecatch_url = eyeCatchUrl;
    }

    public Date getCreatedAt() {
        return created_at;
    }
    public void setCreatedAt(Date date) {
        this.created_at = date;
    }

    /**
     * Uses the same site root and path concatenation as ArticleEntity.getUrl, so a favorite and
     * its article resolve to the same link.
     */
    public String getUrl() {
        return "https://articles.example" + this.getPath();
    }
}
