/*
 * Lists the supported sign-in providers, each with its provider id string. from maps an id back to
 * its entry and returns null for any id it does not know.
 */
package jp.co.briratia.es.authentication

public enum class AuthProvider(public val providerId: String) {
    EMAIL("password"),
    FACEBOOK("facebook.com"),
    GOOGLE("google.com"),
    APPLE("apple.com");

    public companion object {
        public fun from(provider: String): AuthProvider? {
            // Matching is exact and case-sensitive and does not read providerId, so a new entry
            // also needs its own branch here.
            when (provider) {
                "apple.com" -> {
                    return APPLE
                }

                "google.com" -> {
                    return GOOGLE
                }

                "facebook.com" -> {
                    return FACEBOOK
                }

                "password" -> {
                    return EMAIL
                }
            }
            return null
        }
    }
}
