// Stand-in for Firebase Auth (not served here): the account service on this machine that FirebaseAuth and
// FirebaseUser talk to. One in-memory registry per process: accounts, their providers, and the one-time
// codes of the action mails (see AuthMailOutbox).
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class AuthBackend {

    /** Deleting the account or changing its email needs a sign-in younger than this. */
    static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000L;

    /** Firebase's hosted action handler; FirebaseDynamicLinks plays it when such a link opens the app. */
    static final String ACTION_URL = "https://localhost/__/auth/action";

    static final class Account {
        final String uid;
        String email;
        String password;
        boolean emailVerified;
        /** providerId -> the user's id at that provider ("password" -> the email). */
        final Map<String, String> providerUids = new LinkedHashMap<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    private static final class ActionCode {
        final String mode;
        final String uid;
        /** verifyEmail: the address verified; verifyAndChangeEmail: the new address; resetPassword: the account's. */
        final String email;

        ActionCode(String mode, String uid, String email) {
            this.mode = mode;
            this.uid = uid;
            this.email = email;
        }
    }

    interface Call<T> {
        T call() throws FirebaseAuthException;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, ActionCode> actionCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private AuthBackend() {
    }

    static <T> Task<T> task(Call<T> call) {
        try {
            return Tasks.forResult(call.call());
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    static synchronized Account createPasswordAccount(String email, String password) throws FirebaseAuthException {
        String address = checkEmail(email);
        if (findByEmail(address) != null) {
            throw emailInUse();
        }
        Account account = new Account(newId(28));
        account.email = address;
        account.password = password;
        account.providerUids.put("password", address);
        accounts.put(account.uid, account);
        return account;
    }

    static synchronized Account passwordSignIn(String email, String password) throws FirebaseAuthException {
        Account account = findByEmail(checkEmail(email));
        if (account == null) {
            throw userNotFound();
        }
        if (account.password == null || !account.password.equals(password)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.");
        }
        return account;
    }

    /** google.com: the id token's claims; facebook.com: a JWT's claims, else the token is the Facebook user id. */
    static Account credentialSignIn(AuthCredential credential) throws FirebaseAuthException {
        // Firebase verifies a Google id token's signature and checks a Facebook access token with
        // Facebook. This stub does neither: it only reads the token, taking a JWT payload's sub
        // or, for facebook.com, the raw token itself as the user id.
        JSONObject claims = claims(credential.token);
        String sub = claims == null ? "" : claims.optString("sub");
        if ("google.com".equals(credential.provider) && !sub.isEmpty()) {
            return federatedSignIn("google.com", sub, claims.optString("email", null), claims.optBoolean("email_verified"));
        }
        if ("facebook.com".equals(credential.provider) && credential.token != null && !credential.token.isEmpty()) {
            if (!sub.isEmpty()) {
                return federatedSignIn("facebook.com", sub, claims.optString("email", null), false);
            }
            return federatedSignIn("facebook.com", credential.token, null, false);
        }
        throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    /** The provider's user signs in to the account linked to it; the first sign-in makes that account. */
    static synchronized Account federatedSignIn(String providerId, String providerUid, String email, boolean emailVerified)
            throws FirebaseAuthException {
        for (Account account : accounts.values()) {
            if (providerUid.equals(account.providerUids.get(providerId))) {
                return account;
            }
        }
        String address = email == null || email.isEmpty() ? null : email.toLowerCase(Locale.ROOT);
        if (address != null && findByEmail(address) != null) {
            throw new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials.");
        }
        Account account = new Account(newId(28));
        account.email = address;
        account.emailVerified = address != null && emailVerified;
        account.providerUids.put(providerId, providerUid);
        accounts.put(account.uid, account);
        return account;
    }

    static synchronized Account get(String uid) throws FirebaseAuthException {
        Account account = accounts.get(uid);
        if (account == null) {
            throw userNotFound();
        }
        return account;
    }

    static synchronized Account unlink(String uid, String providerId) throws FirebaseAuthException {
        Account account = get(uid);
        if (account.providerUids.remove(providerId) == null) {
            throw new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider.");
        }
        if ("password".equals(providerId)) {
            account.password = null;
        }
        return account;
    }

    static synchronized void delete(String uid) throws FirebaseAuthException {
        get(uid);
        accounts.remove(uid);
    }

    /** Sends a verifyEmail mail to the account's address. */
    static synchronized void sendEmailVerification(String uid, ActionCodeSettings settings) throws FirebaseAuthException {
        Account account = get(uid);
        if (account.email == null) {
            throw new FirebaseAuthException("ERROR_MISSING_EMAIL", "The user has no email address.");
        }
        sendActionMail("verifyEmail", account.uid, account.email, settings);
    }

    /** Sends a verifyAndChangeEmail mail to the new address; the address changes when its link is opened. */
    static synchronized void sendVerifyBeforeUpdateEmail(String uid, String newEmail, ActionCodeSettings settings)
            throws FirebaseAuthException {
        Account account = get(uid);
        String address = checkEmail(newEmail);
        Account owner = findByEmail(address);
        if (owner != null && owner != account) {
            throw emailInUse();
        }
        sendActionMail("verifyAndChangeEmail", account.uid, address, settings);
    }

    static synchronized void sendPasswordResetEmail(String email, ActionCodeSettings settings) throws FirebaseAuthException {
        Account account = findByEmail(checkEmail(email));
        if (account == null) {
            throw userNotFound();
        }
        sendActionMail("resetPassword", account.uid, account.email, settings);
    }

    /** What Firebase's handler does for a verifyEmail or verifyAndChangeEmail link. Each code works once. */
    static synchronized void applyActionCode(String code) throws FirebaseAuthException {
        ActionCode action = code == null ? null : actionCodes.get(code);
        if (action == null || "resetPassword".equals(action.mode)) {
            throw invalidActionCode();
        }
        Account account = get(action.uid);
        if ("verifyEmail".equals(action.mode)) {
            if (!action.email.equals(account.email)) {
                throw invalidActionCode();
            }
        } else {
            Account owner = findByEmail(action.email);
            if (owner != null && owner != account) {
                throw emailInUse();
            }
            account.email = action.email;
            if (account.providerUids.containsKey("password")) {
                account.providerUids.put("password", action.email);
            }
        }
        account.emailVerified = true;
        actionCodes.remove(code);
    }

    /** What Firebase's handler does with the new password typed on a resetPassword link's page. */
    static synchronized void confirmPasswordReset(String code, String newPassword) throws FirebaseAuthException {
        ActionCode action = code == null ? null : actionCodes.get(code);
        if (action == null || !"resetPassword".equals(action.mode)) {
            throw invalidActionCode();
        }
        Account account = get(action.uid);
        account.password = newPassword;
        account.providerUids.put("password", account.email);
        actionCodes.remove(code);
    }

    private static void sendActionMail(String mode, String uid, String to, ActionCodeSettings settings) {
        String code = newId(40);
        // A code here stays valid until it is used, however long that takes, whereas Firebase's
        // action codes also expire after a while.
        actionCodes.put(code, new ActionCode(mode, uid, to));
        String link = ACTION_URL + "?mode=" + mode + "&oobCode=" + code;
        if (settings != null && settings.getUrl() != null) {
            link += "&continueUrl=" + URLEncoder.encode(settings.getUrl(), StandardCharsets.UTF_8);
        }
        AuthMailOutbox.send(to, mode, link);
    }

    private static Account findByEmail(String address) {
        for (Account account : accounts.values()) {
            if (address.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    private static String checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** The payload of a JWT ("header.payload.signature", base64url), or null for any other token. */
    private static JSONObject claims(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private static String newId(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return id.toString();
    }

    private static FirebaseAuthException emailInUse() {
        return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already in use by another account.");
    }

    private static FirebaseAuthException userNotFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private static FirebaseAuthException invalidActionCode() {
        return new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                "The action code is invalid. This can happen if the code is malformed, expired, or has already been used.");
    }
}
