/*
 * Chooses the day's pickup articles from Realm and wraps simple article queries. `pickup` excludes
 * every path in the read history and then draws at random in a fixed order: one babyfood-recommend
 * article for the given period, then one flagged for all periods, then recommend articles until
 * there are three. A fallback query covers each pool that runs dry. The chosen paths are then
 * looked up again so the caller gets a single result set.
 */
package jp.co.briratia.babyfood.models;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.ArticleType;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.models.entities.ArticleReadEntity;

public class ArticleModel {

    /**
     * The target number of articles returned by `pickup`. Fewer come back only when the pools hold
     * too few distinct articles.
     */
    private static final int PICKUP_COUNT = 3;

    /**
     * Read history lives in `ArticleReadEntity`; every path in it is removed from all three
     * candidate queries before any draw.
     */
    public static RealmResults<ArticleEntity> pickup(Period period) {
        final Realm defaultRealm = RealmManager.Companion.getInstance().getDefaultRealm();
        RealmResults<ArticleReadEntity> articleReadEntities = RealmManager.Companion
                .getInstance()
                .getDefaultRealm()
                .where(ArticleReadEntity.class)
                .sort("created_at")
                .findAll();

        // 強制的に今日抜き出すべきものを決める
        RealmQuery<ArticleEntity> periodQuery = defaultRealm.where(ArticleEntity.class)
                .equalTo(period.getValue(), true)
                .equalTo("article_type", ArticleType.BABYFOOD_RECOMMEND_ARTICLE.getValue());
        // The `Period.ALL` flag marks babyfood recommends that suit every period, and they form
        // the second draw.
        RealmQuery<ArticleEntity> allQuery = defaultRealm.where(ArticleEntity.class)
                .equalTo(Period.ALL.getValue(), true)
                .equalTo("article_type", ArticleType.BABYFOOD_RECOMMEND_ARTICLE.getValue());
        RealmQuery<ArticleEntity> recommendQuery = defaultRealm.where(ArticleEntity.class)
                .equalTo("article_type", ArticleType.RECOMMEND_ARTICLE.getValue());
        // Each `notEqualTo` adds an AND condition to the query, so one read path removes that
        // article from all three pools.
        for (ArticleReadEntity entity: articleReadEntities) {
            periodQuery.notEqualTo("path", entity.getPath());
            allQuery.notEqualTo("path", entity.getPath());
            recommendQuery.notEqualTo("path", entity.getPath());
        }
        // ピックアップする記事のパスが入った配列
        ArrayList<String> arrayPath = new ArrayList<>();
        RealmResults<ArticleEntity> articleEntities = periodQuery.findAll();
        if (articleEntities.size() > 0) {
            // `Math.random()` lies in [0, 1), so for 5 candidates the index is 0 to 4 and never
            // goes out of range.
            ArticleEntity randomEntity = articleEntities.get((int) (Math.random() * articleEntities.size()));
            arrayPath.add(randomEntity.getPath());
        }
        // 強制的に抜き出すべきものをワンチャンス設ける
        for (String path: arrayPath) {
            // `arrayPath` holds at most the one period pick here, so the ALL draw cannot return
            // that same article.
            allQuery.notEqualTo("path", path);
            recommendQuery.notEqualTo("path", path);
        }
        articleEntities = allQuery.findAll();
        if (articleEntities.size() > 0) {
            ArticleEntity randomEntity = articleEntities.get((int) (Math.random() * articleEntities.size()));
            arrayPath.add(randomEntity.getPath());
        }
        // When both unread pools are empty, falls back to any babyfood recommend, read or not.
        if (arrayPath.size() < 1) {
            articleEntities = findBabyfoodRecommends();
            if (articleEntities.size() > 0) {
                ArticleEntity randomEntity = articleEntities.get((int) (Math.random() * articleEntities.size()));
                arrayPath.add(randomEntity.getPath());
            }
        }
        // おすすめ記事を準備する
        // 既に抜き出されたおすすめ記事たちをはずす
        for (String path: arrayPath) {
            recommendQuery.notEqualTo("path", path);
        }
        articleEntities = recommendQuery.findAll();
        // もし、おすすめ記事に含まれるものがすべて既読になっていた場合には仕切り直す
        if (articleEntities.size() == 0) {
            // This fallback includes read articles. It holds only recommend-type articles, so it
            // cannot contain the babyfood picks already chosen.
            articleEntities = findRecommends();
        }
        // Example: with two babyfood picks, 3 − 2 = 1 recommend is drawn. The `min` caps the draws
        // at the pool size, so an empty pool adds nothing.
        if (arrayPath.size() < PICKUP_COUNT) {
            int maxCount = PICKUP_COUNT - arrayPath.size();
            maxCount = Math.min(maxCount, articleEntities.size());
            for (int i = 0; i < maxCount; i++) {
                // Each draw is independent, with replacement, so the same path can be drawn more
                // than once.
                ArticleEntity randomEntity = articleEntities.get((int) (Math.random() * articleEntities.size()));
                arrayPath.add(randomEntity.getPath());
            }
        }
        // 選抜された記事のパスで検索する
        RealmQuery<ArticleEntity> articleQuery = defaultRealm.where(ArticleEntity.class).alwaysFalse();
        for (String path: arrayPath) {
            articleQuery = articleQuery.or().equalTo("path", path);
        }
        // Paths are ORed onto a condition that matches nothing, so each chosen article appears once.
        return articleQuery.sort("article_type").findAll();
    }

    public static RealmResults<ArticleEntity> findAll() {

        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleEntity.class)
                .findAll();
    }

    public static ArticleEntity find(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleEntity.class)
                .equalTo("path", path)
                .findFirst();
    }

    /**
     * Upserts by primary key and always returns true.
     */
    public static boolean save(final ArticleEntity articleEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleEntity);
        realm.commitTransaction();
        return true;
    }

    public static RealmResults<ArticleEntity> findBabyfoodRecommends() {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleEntity.class)
                .equalTo("article_type", ArticleType.BABYFOOD_RECOMMEND_ARTICLE.getValue())
                .findAll();
    }

    public static RealmResults<ArticleEntity> findRecommends() {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(ArticleEntity.class)
                .equalTo("article_type", ArticleType.RECOMMEND_ARTICLE.getValue())
                .findAll();
    }
}
