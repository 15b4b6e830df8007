/*
 * Pairs each allergy kind with a string key ending in _al_flg, returned unchanged by getValue.
 */
package jp.co.briratia.babyfood.enumerate;

/**
 * アレルギー列挙型クラス
 */
public enum Allergy {
    // 小麦アレルギー
    FLOUR("flour_al_flg"),

    // 卵アレルギー
    EGG("egg_al_flg"),

    // 乳アレルギー
    MILK("milk_al_flg"),

    // 米アレルギー
    RICE("rice_al_flg"),

    // 大豆アレルギー
    SOY("soy_al_flg");

    private final String value;

    Allergy(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
