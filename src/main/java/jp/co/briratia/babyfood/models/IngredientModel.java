/*
 * Looks up ingredients in Realm by integer id, or lists them all. `find` and `findBy` run the same
 * query and return null when no ingredient has that id.
 */
package jp.co.briratia.babyfood.models;

import io.realm.RealmResults;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;

public class IngredientModel {
    public static IngredientEntity find(int id) {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(IngredientEntity.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static IngredientEntity findBy(int id) {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(IngredientEntity.class)
                .equalTo("id", id)
                .findFirst();
    }


    /**
     * Returns every ingredient in Realm's own order, with no sorting.
     */
    public static RealmResults<IngredientEntity> findAll() {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(IngredientEntity.class)
                .findAll();
    }
}
