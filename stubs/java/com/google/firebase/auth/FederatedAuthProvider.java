// Stand-in for Firebase Auth (not served here): a provider signed in to through its own web flow.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {

    abstract String providerId();
}
