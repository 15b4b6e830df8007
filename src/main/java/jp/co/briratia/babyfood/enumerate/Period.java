package jp.co.briratia.babyfood.enumerate;

/**
 * 離乳食の時期列挙型クラス
 * 値はレシピ・記事の時期カラム名と、時期ごとのリソース名を兼ねる
 */
public enum Period {
    // 初期
    FIRST("first_period"),

    // 中期
    MEDIUM("medium_period"),

    // 後期
    LATTER("latter_period"),

    // 全期
    ALL("all_period");

    private final String value;

    Period(String value) {
        this.value = value;
    }

    /**
     * Returns the period key; for example, FIRST gives "first_period".
     */
    public String getValue() {
        return value;
    }

    /**
     * 値から時期を取得する。該当する時期がなければnullを返す
     */
    public static Period fromValue(String value) {
        for (Period period : values()) {
            if (period.value.equals(value)) {
                return period;
            }
        }
        return null;
    }
}
