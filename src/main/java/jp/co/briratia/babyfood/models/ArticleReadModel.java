/*
 * Records which articles the user has read, as path rows in Realm, and answers whether a URL has
 * been read. `ArticleModel.pickup` reads the same table to exclude read articles. `add` and
 * `isRead` reduce a URL to its path first, while `save` takes a path as given, so callers must
 * pass the form that matches the article's stored path.
 */
package jp.co.briratia.babyfood.models;

import android.net.Uri;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.models.entities.ArticleReadEntity;

public class ArticleReadModel {

    /**
     * Upserting by primary key means reading the same article twice refreshes its timestamp
     * instead of duplicating it. Always returns true.
     */
    public static boolean add(final String url) {

        ArticleReadEntity articleReadEntity = new ArticleReadEntity();
        articleReadEntity.setPath(getPath(url));
        articleReadEntity.setCreatedAt(new Date());

        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleReadEntity);
        realm.commitTransaction();
        realm.close();

        // The log shows the URL and the path it reduced to, which helps to see why a read mark
        // does not match an article.
        Log.d("ArticleReadModel.add", url);
        Log.d("ArticleReadModel.add", articleReadEntity.getPath());
        return true;
    }

    /**
     * Unlike `add`, no URL parsing is done, so passing a full URL here would store a path that
     * `pickup` never matches.
     */
    public static boolean save(String path) {
        ArticleReadEntity articleReadEntity = new ArticleReadEntity();
        articleReadEntity.setPath(path);
        articleReadEntity.setCreatedAt(new Date());

        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleReadEntity);
        realm.commitTransaction();
        realm.close();

        Log.d("ArticleReadModel.add", path);
        Log.d("ArticleReadModel.add", articleReadEntity.getPath());
        return true;
    }

    public static RealmResults<ArticleReadEntity> getAll() {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleReadEntity.class)
                .findAll();
    }

    /**
     * True as soon as one row with the parsed path exists; only the path is compared, not the host
     * or query.
     */
    public static boolean isRead(String url) {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleReadEntity.class)
                .equalTo("path", getPath(url))
                .findFirst() != null;
    }

    /**
     * Marks every article as read inside a single transaction, so all rows are written together in
     * one commit.
     */
    public static void setReadAll() {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        RealmResults<ArticleEntity> articleEntities = RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleEntity.class)
                .findAll();
        realm.beginTransaction();
        for (ArticleEntity entity: articleEntities) {
            ArticleReadEntity articleReadEntity = new ArticleReadEntity();
            articleReadEntity.setPath(entity.getPath());
            articleReadEntity.setCreatedAt(new Date());
            realm.copyToRealmOrUpdate(articleReadEntity);
        }
        realm.commitTransaction();
    }

    private static String getPath(final String urlString) {
        Uri uri = Uri.parse(urlString);
        return uri.getPath();
    }
}
