/*
 * Exercises ArticleModel.pickup for the first period in two states of the shared Realm: every
 * article marked read, and the babyfood recommends deleted. Each test checks the size range and
 * the article type at each position, so it pins the order (babyfood recommend first) as well as
 * the content.
 */
package jp.co.briratia.babyfood.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

import io.realm.Realm;
import io.realm.RealmResults;
import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.enumerate.ArticleType;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;

@RunWith(AppTestRunner.class)
public class ArticleModelTest {

    /** With every article read, the pickup falls back to read ones: one babyfood article, then recommends. */
    @Test
    public void whenEverythingIsReadThePickupStillShowsReadArticles() {
        // Marking all articles read first leaves no unread article, so the pickup has to be built
        // from read ones.
        ArticleReadModel.setReadAll();

        RealmResults<ArticleEntity> pickup = ArticleModel.pickup(Period.FIRST);

        // Two or three entries: the one babyfood recommend plus one or two recommends; the exact
        // count is left open.
        assertTrue(pickup.size() == 2 || pickup.size() == 3);
        assertEquals(ArticleType.BABYFOOD_RECOMMEND_ARTICLE.getValue(), pickup.get(0).getArticleType());
        for (int i = 1; i < pickup.size(); i++) {
            assertEquals(ArticleType.RECOMMEND_ARTICLE.getValue(), pickup.get(i).getArticleType());
        }
        for (ArticleEntity article : pickup) assertTrue(article.isRead());
    }

    /** Without babyfood recommends (e.g. before they are loaded), the pickup holds recommends alone. */
    @Test
    public void withoutBabyfoodRecommendsThePickupHoldsRecommends() {
        // Deleting needs a write transaction on the default Realm, opened here and committed
        // before the pickup runs.
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        // The results are copied into an ArrayList first, so the loop does not walk the live query
        // result while its members are deleted.
        for (ArticleEntity article : new ArrayList<>(ArticleModel.findBabyfoodRecommends())) article.deleteFromRealm();
        realm.commitTransaction();

        RealmResults<ArticleEntity> pickup = ArticleModel.pickup(Period.FIRST);

        // Between one and three entries, every one a plain recommend, checked by the loop below.
        assertTrue(pickup.size() >= 1 && pickup.size() <= 3);
        for (ArticleEntity article : pickup) assertEquals(ArticleType.RECOMMEND_ARTICLE.getValue(), article.getArticleType());
    }
}
