/*
 * Realm-persisted tag for ingredients, keyed by id, with a display name and a katakana name; it
 * keeps no list of its ingredients, so getIngredients finds them by querying the default Realm.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

import jp.co.briratia.babyfood.RealmManager;

// 食材のタグ
public class IngredientTagEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    @Required
    @Getter @Setter private String name;

    // カタカナ表示名
    @Required
    @Getter @Setter private String kana;

    public IngredientTagEntity() {
        name = "";
        kana = "";
    }

    /**
     * Returns live results for every ingredient whose tags list holds a tag with this id; they are
     * empty, not null, when nothing matches.
     */
    public RealmResults<IngredientEntity> getIngredients() {
        RealmManager manager = RealmManager.Companion.getInstance();
        return manager.getDefaultRealm().where(IngredientEntity.class)
                .equalTo("tags.id", getId())
                .findAll();
    }
}
