package jp.co.briratia.es.authentication

import android.content.Context
import android.net.Uri
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * Firebase Authentication の窓口（シングルトン）.
 * Callbacks run where the Firebase tasks deliver them (the main thread); with no signed-in user they
 * run at once.
 */
public class ESFirebaseAuth private constructor() {

    public companion object {
        /**
         * Path that the mail links continue to, e.g. "https://signup-link.example/finishedSignUp".
         */
        private const val MAIL_LINK_PATH = "finishedSignUp"

        private var instance: ESFirebaseAuth? = null

        /**
         * The context is not used, so this may be called before an Activity is attached.
         */
        @Suppress("UNUSED_PARAMETER")
        public fun getInstance(context: Context): ESFirebaseAuth {
            return instance ?: ESFirebaseAuth().also { instance = it }
        }
    }

    private val firebaseAuth: FirebaseAuth
        get() = FirebaseAuth.getInstance()

    /**
     * Provider of the signed-in user, or null when signed out or the provider is unknown.
     */
    public val authProvider: AuthProvider?
        get() = firebaseAuth.currentUser?.let { providerOf(it) }

    /**
     * Reloads the signed-in user and passes it when its email is verified. Users of a provider
     * other than email/password count as verified. Otherwise (signed out, not verified, reload
     * failed) null is passed.
     */
    public fun getUserIfVerified(callback: (User?) -> Unit) {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser == null) {
            callback(null)
            return
        }
        firebaseUser.reload().addOnCompleteListener { task ->
            val user = firebaseAuth.currentUser
            if (task.isSuccessful && user != null && isVerified(user)) {
                callback(User(user.email.orEmpty(), user.uid))
            } else {
                callback(null)
            }
        }
    }

    /**
     * メールアドレスとパスワードでログイン
     */
    public fun signIn(email: String, password: String, onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        firebaseAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(SignInOnCompleteListener<AuthResult>(onSuccess, onFailure))
    }

    /**
     * Google / Facebook などの認証情報でログイン
     */
    public fun signIn(credential: AuthCredential, onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(SignInOnCompleteListener<AuthResult>(onSuccess, onFailure))
    }

    /**
     * ログアウト
     */
    public fun signOut() {
        firebaseAuth.signOut()
    }

    /**
     * Unlinks the provider from the signed-in user. The result is not reported.
     */
    public fun unlink(providerId: String) {
        firebaseAuth.currentUser?.unlink(providerId)
    }

    /**
     * Creates an email/password user (who is then signed in) and mails the verification link,
     * which continues to url.
     */
    public fun sendCreateUserMailLink(
        email: String,
        password: String,
        url: String,
        onSuccess: () -> Unit,
        onFailure: (Exception?) -> Unit
    ) {
        firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                onFailure(task.exception)
                return@addOnCompleteListener
            }
            val firebaseUser = task.result?.user
            if (firebaseUser == null) {
                onFailure(NotSignInException())
                return@addOnCompleteListener
            }
            firebaseUser.sendEmailVerification(actionCodeSettings(url)).addOnCompleteListener {
                if (it.isSuccessful) onSuccess() else onFailure(it.exception)
            }
        }
    }

    /**
     * Mails a link to the new address; the address changes when it is opened. The link continues
     * to url. Fails with NotSignInException when signed out.
     */
    public fun changeMailAddress(email: String, url: String, onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser == null) {
            onFailure(NotSignInException())
            return
        }
        firebaseUser.verifyBeforeUpdateEmail(email, actionCodeSettings(url)).addOnCompleteListener {
            if (it.isSuccessful) onSuccess() else onFailure(it.exception)
        }
    }

    /**
     * Mails a password-reset link to email; the link continues to url.
     */
    public fun changePassword(email: String, url: String, onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        firebaseAuth.sendPasswordResetEmail(email, actionCodeSettings(url)).addOnCompleteListener {
            if (it.isSuccessful) onSuccess() else onFailure(it.exception)
        }
    }

    /**
     * Deletes the signed-in user. An old sign-in fails with FirebaseAuthRecentLoginRequiredException;
     * signed out fails with NotSignInException.
     */
    public fun deleteAccount(onSuccess: () -> Unit, onFailure: (Exception?) -> Unit) {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser == null) {
            onFailure(NotSignInException())
            return
        }
        firebaseUser.delete().addOnCompleteListener {
            if (it.isSuccessful) onSuccess() else onFailure(it.exception)
        }
    }

    /**
     * True when url is where a mail link continues to after the email is verified, e.g.
     * "https://signup-link.example/finishedSignUp".
     */
    public fun isEmailVerificationLinkUrl(url: String): Boolean {
        return Uri.parse(url).lastPathSegment == MAIL_LINK_PATH
    }

    private fun actionCodeSettings(url: String): ActionCodeSettings {
        return ActionCodeSettings.newBuilder()
            .setUrl(url)
            .build()
    }

    private fun isVerified(firebaseUser: FirebaseUser): Boolean {
        return firebaseUser.isEmailVerified || providerOf(firebaseUser) != AuthProvider.EMAIL
    }

    /**
     * First known provider in the user's provider data (the "firebase" entry is skipped).
     */
    private fun providerOf(firebaseUser: FirebaseUser): AuthProvider? {
        return firebaseUser.providerData.firstNotNullOfOrNull { AuthProvider.from(it.providerId) }
    }
}
