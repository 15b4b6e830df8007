// Stand-in for Firebase Auth (not served here): makes a google.com credential from a Google id token.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /** The id token is read as the JWT Google issues (claims sub, email, email_verified); the access token is not used. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
