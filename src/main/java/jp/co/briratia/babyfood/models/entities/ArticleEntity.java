/*
 * Realm-stored article record keyed by its path, holding a title, thumbnail address, period flags
 * and a type code. The full link and the read status both come from the path. The link is made by
 * prefixing a fixed site root. The read status comes from looking up an ArticleReadEntity with the
 * same path in the default realm, so the two classes share path as their join key.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import jp.co.briratia.babyfood.RealmManager;

public class ArticleEntity extends RealmObject {
    @PrimaryKey
    @Required
    private String path;
    @Required
    private String title;
    @Required
    private String eyecatch_url;
    private boolean first_period;
    private boolean medium_period;
    private boolean latter_period;
    private boolean all_period;
    /**
     * Integer type code; the constructor starts it at 0, so an unmanaged instance has a defined
     * value before setArticleType is called.
     */
    private int article_type;

    public ArticleEntity() {
        this.article_type = 0;
    }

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

    public boolean isFirstPeriod() {
        return first_period;
    }
    public void setFirstPeriod(boolean firstPeriod) {
        first_period = firstPeriod;
    }

    public boolean isMediumPeriod() {
        return medium_period;
    }
    public void setMediumPeriod(boolean mediumPeriod) {
        medium_period = mediumPeriod;
    }

    public boolean isLatterPeriod() {
        return latter_period;
    }
    public void setLatterPeriod(boolean latterPeriod) {
        latter_period = latterPeriod;
    }

    public boolean isAllPeriod() {
        return all_period;
    }
    public void setAllPeriod(boolean allPeriod) {
        all_period = allPeriod;
    }

    public int getArticleType() {
        return article_type;
    }
    public void setArticleType(int articleType) {
        article_type = articleType;
    }

    /**
     * Joins the fixed site root and the stored path with no separator added, so a path of /a/1
     * gives the root followed directly by /a/1.
     */
    public String getUrl() {
        return "https://articles.example" + getPath();
    }

    // An article counts as read once a read record with the same path exists
    public boolean isRead() {
        // Runs a fresh query on each call and only checks whether a match exists, so reading the
        // flag for a list of articles costs one lookup per article.
        return RealmManager.Companion.getInstance().getDefaultRealm().where(ArticleReadEntity.class).equalTo("path", getPath()).findFirst() != null;
    }
}
