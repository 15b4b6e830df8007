// Stand-in for Firebase Auth (not served here): one identity of a user, at Firebase or at a sign-in provider.
package com.google.firebase.auth;

public interface UserInfo {

    String getUid();

    /** "firebase", "password", "google.com", "facebook.com" or "apple.com". */
    String getProviderId();

    String getEmail();

    boolean isEmailVerified();
}
