// Stand-in for Firebase Auth (not served here): the sign-in client of the in-memory account service on this
// machine (AuthBackend). Email/password accounts, google.com / facebook.com credentials, and apple.com (or any
// OAuthProvider) through startActivityForSignInWithProvider, which shows no UI and answers for the identity in
// the system properties "oauth.<providerId>.sub" and "oauth.<providerId>.email" (defaults "local-user" and
// "local-user@<providerId>"). Mails go to AuthMailOutbox.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Null when signed out. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Always null: startActivityForSignInWithProvider finishes at once, so no provider flow is ever left pending. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** Makes the account and signs it in; the address must be free (ERROR_EMAIL_ALREADY_IN_USE). */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return AuthBackend.task(() -> signedIn(AuthBackend.createPasswordAccount(email, password)));
    }

    /** Unknown email: FirebaseAuthInvalidUserException; wrong password: FirebaseAuthInvalidCredentialsException. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return AuthBackend.task(() -> signedIn(AuthBackend.passwordSignIn(email, password)));
    }

    /** An email already used by another account fails with ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return AuthBackend.task(() -> signedIn(AuthBackend.credentialSignIn(credential)));
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider federatedAuthProvider) {
        String providerId = federatedAuthProvider.providerId();
        String sub = System.getProperty("oauth." + providerId + ".sub", "local-user");
        String email = System.getProperty("oauth." + providerId + ".email", "local-user@" + providerId);
        return AuthBackend.task(() -> signedIn(AuthBackend.federatedSignIn(providerId, sub, email, true)));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return sendPasswordResetEmail(email, null);
    }

    public Task<Void> sendPasswordResetEmail(String email, ActionCodeSettings actionCodeSettings) {
        return AuthBackend.task(() -> {
            AuthBackend.sendPasswordResetEmail(email, actionCodeSettings);
            return null;
        });
    }

    /** Applies the oobCode of a verifyEmail / verifyAndChangeEmail link; the current user sees it after reload(). */
    public Task<Void> applyActionCode(String code) {
        return AuthBackend.task(() -> {
            AuthBackend.applyActionCode(code);
            return null;
        });
    }

    /** Sets the new password with the oobCode of a resetPassword link. */
    public Task<Void> confirmPasswordReset(String code, String newPassword) {
        return AuthBackend.task(() -> {
            AuthBackend.confirmPasswordReset(code, newPassword);
            return null;
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized void signedOut(FirebaseUser user) {
        if (currentUser == user) {
            currentUser = null;
        }
    }

    private synchronized AuthResult signedIn(AuthBackend.Account account) {
        FirebaseUser user = new FirebaseUser(account, SystemClock.elapsedRealtime());
        currentUser = user;
        return () -> user;
    }
}
