package jp.prideto;

/**
 * 広告リクエスト.
 */
public interface GSAdRequest {

    /**
     * 性別.
     */
    public enum Gender {

        /**
         * 不明.
         */
        Unknown,

        /**
         * 男性.
         */
        Male,

        /**
         * 女性.
         */
        Female
    }
}
