/*
 * Realm-persisted recipe category keyed by id, holding its display names and its own lists of
 * recipes and tags; RecipeCategoryTagEntity.getCategories finds categories through the tags list.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

public class RecipeCategoryEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    @Required
    @Getter @Setter private String name;

    // カタカナ表示名
    @Required
    @Getter @Setter private String kana;

    @Getter @Setter private RealmList<RecipeEntity> recipes;

    @Getter @Setter private RealmList<RecipeCategoryTagEntity> tags;

    public RecipeCategoryEntity() {
        id = 0;
        name = "";
        kana = "";
    }
}
