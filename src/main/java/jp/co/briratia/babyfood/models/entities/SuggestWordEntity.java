/*
 * Realm-stored search keyword record that links a keyword to a related word, a related type string
 * and a related ID, with three period flags and a sort value. Word, not id, is the primary key.
 * The constructor fills every field with an empty string, zero or false, so the three @Required
 * string fields start out non-null.
 */
package jp.co.briratia.babyfood.models.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 赤ちゃんのレシピ検索キーワードを保存する項目
 * Realmを使ってデータを保存するためEntityクラスとして定義する
 * インスタンス化時に初期化
 */
public class SuggestWordEntity extends RealmObject {
    /**
     * This is a plain int and not the key, so Realm lets it repeat while each word value must be
     * unique in the table.
     */
    private int id;
    @PrimaryKey
    @Required
    private String word;
    @Required
    private String related_word;
    @Required
    private String related_type;
    private int related_id;
    /**
     * The three period flags are independent booleans, so a keyword can be marked for any mix of
     * periods, including none.
     */
    private boolean first_period;
    private boolean medium_period;
    private boolean latter_period;
    /**
     * This value is only stored and returned here; nothing in this class orders records by it.
     */
    private int sort;

    public SuggestWordEntity(){
        id = 0;
        word = "";
        related_word = "";
        related_type = "";
        related_id = 0;
        first_period = false;
        medium_period = false;
        latter_period = false;
        sort = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getRelatedWord() {
        return related_word;
    }

    public void setRelatedWord(String relatedWord) {
        this.related_word = relatedWord;
    }

    public String getRelatedType() {
        return related_type;
    }

    public void setRelatedType(String relatedType) {
        this.related_type = relatedType;
    }

    public int getRelatedId() {
        return related_id;
    }

    public void setRelatedId(int relatedId) {
        this.related_id = relatedId;
    }

    public boolean isFirstPeriod() {
        return first_period;
    }

    public void setFirstPeriod(boolean firstPeriod) {
        this.first_period = firstPeriod;
    }

    public boolean isMediumPeriod() {
        return medium_period;
    }

    public void setMediumPeriod(boolean mediumPeriod) {
        this.medium_period = mediumPeriod;
    }

    public boolean isLatterPeriod() {
        return latter_period;
    }

    public void setLatterPeriod(boolean latterPeriod) {
        this.latter_period = latterPeriod;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
