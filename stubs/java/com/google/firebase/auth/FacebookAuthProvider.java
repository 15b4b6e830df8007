// Stand-in for Firebase Auth (not served here): makes a facebook.com credential from a Facebook access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    /** There is no Facebook server here: a token shaped as a JWT gives its sub/email claims, any other token is the Facebook user id itself. */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
