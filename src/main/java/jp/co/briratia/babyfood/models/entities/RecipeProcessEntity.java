/*
 * Realm-persisted cooking step keyed by id, holding the step text and a step number; recipes own
 * these through their processes list.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

public class RecipeProcessEntity extends RealmObject {
    @PrimaryKey
    @Getter @Setter private int id;

    // 詳細
    @Required
    @Getter @Setter private String content;

    // 手順
    @Getter @Setter private int step;

    public RecipeProcessEntity() {
        id = 0;
        content = "";
        step = 0;
    }
}
