/*
 * Lists all top-level ingredient categories from Realm, sorted by `sort_num` from smallest to
 * largest.
 */
package jp.co.briratia.babyfood.models;

import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.IngredientCategory1Entity;

public class IngredientCategory1Model {
    public static RealmResults<IngredientCategory1Entity> findAll() {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(IngredientCategory1Entity.class)
                .sort(new String[]{"sort_num"}, new Sort[]{Sort.ASCENDING})
                .findAll();
    }
}
