/*
 * Realm marker that an article has been read: ArticleEntity.isRead checks whether a record exists
 * whose primary-key path equals the article's path, and created_at can optionally record when.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ArticleReadEntity extends RealmObject {
    @PrimaryKey
    @Required
    private String path;
    private Date created_at;

    public ArticleReadEntity() {
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public Date getCreatedAt() {
        return created_at;
    }
    public void setCreatedAt(Date date) {
        this.created_at = date;
    }
}
