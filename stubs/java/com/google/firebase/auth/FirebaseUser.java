// Stand-in for Firebase Auth (not served here): the signed-in user as this device last saw it; reload()
// fetches the account again from the account service (AuthBackend).
package com.google.firebase.auth;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Copies an AuthBackend account into its fields at sign-in and again on reload or unlink, so later
 * changes to the account show only after reload.
 */
public class FirebaseUser implements UserInfo {

    private final String uid;
    /** SystemClock.elapsedRealtime() of the sign-in that gave this user. */
    private final long signedInAt;
    private String email;
    private boolean emailVerified;
    private List<UserInfo> providerData = new ArrayList<>();

    FirebaseUser(AuthBackend.Account account, long signedInAt) {
        this.uid = account.uid;
        this.signedInAt = signedInAt;
        update(account);
    }

    @Override
    public String getUid() {
        return uid;
    }

    /** Always "firebase"; the sign-in providers are in getProviderData(). */
    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public synchronized String getEmail() {
        return email;
    }

    @Override
    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    /** The "firebase" entry first, then one entry per linked provider ("password", "google.com", ...). */
    public synchronized List<? extends UserInfo> getProviderData() {
        return new ArrayList<>(providerData);
    }

    public Task<Void> reload() {
        return AuthBackend.task(() -> {
            update(AuthBackend.get(uid));
            return null;
        });
    }

    public Task<Void> sendEmailVerification() {
        return sendEmailVerification(null);
    }

    public Task<Void> sendEmailVerification(ActionCodeSettings actionCodeSettings) {
        return AuthBackend.task(() -> {
            AuthBackend.sendEmailVerification(uid, actionCodeSettings);
            return null;
        });
    }

    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        return verifyBeforeUpdateEmail(newEmail, null);
    }

    /** The email changes (and counts as verified) when the link mailed to newEmail is opened. */
    public Task<Void> verifyBeforeUpdateEmail(String newEmail, ActionCodeSettings actionCodeSettings) {
        return AuthBackend.task(() -> {
            checkRecentLogin();
            AuthBackend.sendVerifyBeforeUpdateEmail(uid, newEmail, actionCodeSettings);
            return null;
        });
    }

    public Task<AuthResult> unlink(String provider) {
        return AuthBackend.task(() -> {
            update(AuthBackend.unlink(uid, provider));
            return () -> this;
        });
    }

    /** Deletes the account and signs it out; fails with FirebaseAuthRecentLoginRequiredException after an old sign-in. */
    public Task<Void> delete() {
        return AuthBackend.task(() -> {
            checkRecentLogin();
            AuthBackend.delete(uid);
            FirebaseAuth.getInstance().signedOut(this);
            return null;
        });
    }

    private void checkRecentLogin() throws FirebaseAuthException {
        // Unlike Firebase, where the server judges how old the sign-in is, this check uses the
        // device time of this object's sign-in, which reload does not reset.
        if (SystemClock.elapsedRealtime() - signedInAt > AuthBackend.RECENT_LOGIN_MILLIS) {
            throw new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
        }
    }

    private void update(AuthBackend.Account account) {
        synchronized (AuthBackend.class) {
            synchronized (this) {
                email = account.email;
                emailVerified = account.emailVerified;
                providerData = new ArrayList<>();
                providerData.add(new Info(uid, "firebase", email, emailVerified));
                for (Map.Entry<String, String> provider : account.providerUids.entrySet()) {
                    // Unlike Firebase, each provider entry repeats the account's email and
                    // verified flag rather than the provider's own.
                    providerData.add(new Info(provider.getValue(), provider.getKey(), email, emailVerified));
                }
            }
        }
    }

    private static final class Info implements UserInfo {
        private final String uid;
        private final String providerId;
        private final String email;
        private final boolean emailVerified;

        Info(String uid, String providerId, String email, boolean emailVerified) {
            this.uid = uid;
            this.providerId = providerId;
            this.email = email;
            this.emailVerified = emailVerified;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public boolean isEmailVerified() {
            return emailVerified;
        }
    }
}
