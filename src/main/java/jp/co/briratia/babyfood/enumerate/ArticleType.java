/*
 * Maps each article type to the int code stored with article data, and getValue returns that code.
 */
package jp.co.briratia.babyfood.enumerate;

/**
 * 記事種別列挙型クラス
 * 値は記事データの article_type と一致する
 */
public enum ArticleType {
    // 離乳食のおすすめ記事
    BABYFOOD_RECOMMEND_ARTICLE(1),

    // おすすめ記事
    RECOMMEND_ARTICLE(2);

    private final int value;

    ArticleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
