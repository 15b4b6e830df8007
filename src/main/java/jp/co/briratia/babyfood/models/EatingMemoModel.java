/*
 * Keeps one free-text memo per ingredient lookup in Realm. Each memo is linked to the ingredient
 * and also stores its id, and it is looked up by that id. As with eaten records, inedible
 * ingredients report no memo, and memos without an ingredient or for an inedible one are left out
 * of `count`.
 */
package jp.co.briratia.babyfood.models;

import io.realm.Realm;

import java.util.Date;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.EatingMemoEntity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;

public class EatingMemoModel {
    public static boolean isExists(IngredientEntity ingredientEntity) {
        // An inedible ingredient reports false even if a memo row exists for it.
        if (ingredientEntity.getInedible()) return false;
        return findByIngredient(ingredientEntity) != null;
    }

    public static EatingMemoEntity findByIngredient(IngredientEntity ingredientEntity) {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(EatingMemoEntity.class)
                .equalTo("ingredientId", ingredientEntity.getId())
                .findFirst();
    }

    public static Integer count() {
        // Skips memos whose ingredient is gone or inedible. `toIntExact` throws if the count
        // passes the int range.
        return Math.toIntExact(RealmManager.Companion.getInstance().getDefaultRealm().where(EatingMemoEntity.class).findAll().stream().filter(eatingMemoEntity -> {
            IngredientEntity ingredientEntity = eatingMemoEntity.getIngredient();
            if (ingredientEntity == null) return false;
            return !ingredientEntity.getInedible();
        }).count());
    }

    public static boolean saveByIngredient(IngredientEntity ingredientEntity, String text) {
        // Builds a fresh entity on each save. Whether an earlier memo is replaced depends on the
        // entity's primary key, because `add` upserts by that key.
        EatingMemoEntity eatingMemoEntity = new EatingMemoEntity();
        eatingMemoEntity.setIngredient(ingredientEntity);
        // `findByIngredient` matches on this stored id, so it must be set for the memo to be found
        // again.
        eatingMemoEntity.setIngredientId(ingredientEntity.getId());
        eatingMemoEntity.setUpdatedAt(new Date());
        eatingMemoEntity.setText(text);
        return add(eatingMemoEntity);
    }

    public static boolean removeByIngredient(IngredientEntity ingredientEntity) {
        EatingMemoEntity memo = findByIngredient(ingredientEntity);
        if (memo != null) {
            return remove(memo);
        }
        // Having no memo to remove still counts as success.
        return true;
    }

    private static boolean add(EatingMemoEntity eatingMemoEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eatingMemoEntity);
        realm.commitTransaction();
        return true;
    }

    private static boolean remove(EatingMemoEntity eatingMemoEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        eatingMemoEntity.deleteFromRealm();
        realm.commitTransaction();
        return true;
    }
}
