/*
 * Realm-persisted category tag keyed by id, with display and katakana names; it keeps no list of
 * its categories and finds them the other way round, through each category's tags list.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

import jp.co.briratia.babyfood.RealmManager;

public class RecipeCategoryTagEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    @Required
    @Getter @Setter private String name;

    // カタカナ表示名
    @Required
    @Getter @Setter private String kana;

    public RecipeCategoryTagEntity() {
        id = 0;
        name = "";
        kana = "";
    }

    /**
     * Queries the default Realm on each call, so the results follow later writes; a category
     * matches if any entry in its tags has this id.
     */
    public RealmResults<RecipeCategoryEntity> getCategories() {
        RealmManager manager = RealmManager.Companion.getInstance();
        return manager.getDefaultRealm().where(RecipeCategoryEntity.class)
                .equalTo("tags.id", getId())
                .findAll();
    }
}
