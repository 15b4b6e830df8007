/*
 * Realm-persisted remark keyed by id, with its text and a num value; recipes hold these through
 * their remarks list.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

public class RecipeRemarkEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    // 備考
    @Required
    @Getter @Setter private String content;

    @Getter @Setter private int num;

    public RecipeRemarkEntity() {
        id = 0;
        content = "";
        num = 0;
    }
}
