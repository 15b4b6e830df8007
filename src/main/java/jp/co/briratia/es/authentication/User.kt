package jp.co.briratia.es.authentication

/**
 * 認証情報に紐づくアカウント情報.
 */
public data class User(
    public val email: String,
    public val uid: String
)
