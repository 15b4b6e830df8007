/*
 * Stores favourite articles in Realm, keyed by the path part of the article URL. `add` builds a
 * new favourite row from a URL, title and eye-catch image and stamps it with the current time.
 * `find` and `remove` reduce the URL to a path the same way `add` does, so any two URLs that share
 * a path count as the same favourite. `findAll` lists favourites newest first.
 */
package jp.co.briratia.babyfood.models;

import android.net.Uri;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.models.entities.ArticleFavoriteEntity;

public class ArticleFavoriteModel {

    /**
     * `copyToRealmOrUpdate` overwrites a stored row with the same primary key instead of adding a
     * second one, so adding a favourite again refreshes its title, image and timestamp; the method
     * always returns true.
     */
    public static boolean add(final String url, final String title, final String eyecatchUrl) {

        ArticleFavoriteEntity articleFavoriteEntity = new ArticleFavoriteEntity();
        articleFavoriteEntity.setPath(getPath(url));
        articleFavoriteEntity.setTitle(title);
        articleFavoriteEntity.setEyeCatchUrl(eyecatchUrl);
        articleFavoriteEntity.setCreatedAt(new Date());

        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleFavoriteEntity);
        realm.commitTransaction();
        realm.close();

        return true;
    }

    public static boolean add(final ArticleEntity articleEntity) {
        // Uses the article's stored URL, so the favourite path comes from parsing that URL, not
        // from the article's own path field.
        return add(articleEntity.getUrl(), articleEntity.getTitle(), articleEntity.getEyeCatchUrl());
    }

    /**
     * Writes a favourite the caller has already filled in, with no path parsing or timestamp;
     * always returns true.
     */
    public static boolean save(final ArticleFavoriteEntity articleFavoriteEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleFavoriteEntity);
        realm.commitTransaction();
        realm.close();
        return true;
    }

    public static boolean remove(final String url) {
        // Null or empty URLs give no match here, so the call does nothing and still returns true.
        ArticleFavoriteEntity articleFavoriteEntity = find(url);
        if (articleFavoriteEntity != null) {
            Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
            realm.beginTransaction();
            articleFavoriteEntity.deleteFromRealm();
            realm.commitTransaction();
            realm.close();
        }
        return true;
    }

    public static ArticleFavoriteEntity find(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return RealmManager.Companion.getInstance().getDefaultRealm()
                .where(ArticleFavoriteEntity.class)
                .equalTo("path", getPath(url))
                .findFirst();
    }

    public static RealmResults<ArticleFavoriteEntity> findAll() {
        // Sorted on the `created_at` field in descending order, so the most recently added
        // favourite comes first.
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleFavoriteEntity.class)
                .sort("created_at", Sort.DESCENDING)
                .findAll();
    }

    public static void addAllArticles() {
        // Each article goes through `add`, so each one gets its own fresh timestamp.
        for (ArticleEntity entity: ArticleModel.findAll()) {
            add(entity);
        }
    }

    private static String getPath(final String urlString) {
        Uri uri = Uri.parse(urlString);
        return uri.getPath();
    }
}
