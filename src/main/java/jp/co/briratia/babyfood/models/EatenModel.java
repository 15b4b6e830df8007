/*
 * Tracks which ingredients the child has already eaten, as Realm rows linked to an ingredient and
 * also keyed by its id. Lookups match on the stored `ingredientId` value, not on the link.
 * Ingredients marked inedible are treated as not eaten by `isExists`, and rows whose ingredient is
 * missing or inedible are left out of `count`.
 */
package jp.co.briratia.babyfood.models;

import io.realm.Realm;

import java.util.Date;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.models.entities.EatenEntity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;

public class EatenModel {
    public static boolean isExists(final IngredientEntity ingredientEntity) {
        // An inedible ingredient reports false even if a stored row exists for it.
        if (ingredientEntity.getInedible()) {
            return false;
        }
        return findByIngredient(ingredientEntity) != null;
    }

    public static EatenEntity findByIngredient(final IngredientEntity ingredientEntity) {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(EatenEntity.class)
                .equalTo("ingredientId", ingredientEntity.getId())
                .findFirst();
    }

    public static Integer count() {
        // Rows whose linked ingredient is gone or inedible are skipped. `toIntExact` throws if the
        // total ever goes past the int range.
        return Math.toIntExact(RealmManager.Companion.getInstance().getDefaultRealm().where(EatenEntity.class).findAll().stream().filter(eatenEntity -> {
            IngredientEntity ingredientEntity = eatenEntity.getIngredient();
            if (ingredientEntity == null) return false;
            return !ingredientEntity.getInedible();
        }).count());
    }

    public static void toggle(IngredientEntity ingredientEntity) {
        // For an inedible ingredient `isExists` is false, so this path always calls `setEaten`,
        // even when a row already exists.
        if (isExists(ingredientEntity)) {
            unsetEaten(ingredientEntity);
        } else {
            setEaten(ingredientEntity);
        }
    }

    public static void saveEaten(final IngredientEntity ingredientEntity) {
        // Checks the row directly rather than through `isExists`, so an existing row for an
        // inedible ingredient is also left untouched.
        EatenEntity eaten = findByIngredient(ingredientEntity);
        // もう食べたのリストに含まれていたら、何もせずにおく
        if (eaten != null) return;
        setEaten(ingredientEntity);
    }

    private static boolean unsetEaten(final IngredientEntity ingredientEntity) {
        EatenEntity eaten = findByIngredient(ingredientEntity);

        if (eaten != null) {
            return remove(eaten);
        } else {
            return true;
        }
    }

    private static boolean setEaten(final IngredientEntity ingredientEntity) {
        EatenEntity eatenEntity = new EatenEntity();
        eatenEntity.setIngredient(ingredientEntity);
        // The id is stored next to the link because `findByIngredient` queries `ingredientId`.
        eatenEntity.setIngredientId(ingredientEntity.getId());
        eatenEntity.setCreatedAt(new Date());
        return add(eatenEntity);
    }

    private static boolean add(final EatenEntity eatenEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eatenEntity);
        realm.commitTransaction();
        // Upserts by primary key and always returns true.
        return true;
    }

    private static boolean remove(final EatenEntity eatenEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        eatenEntity.deleteFromRealm();
        realm.commitTransaction();
        return true;
    }
}
