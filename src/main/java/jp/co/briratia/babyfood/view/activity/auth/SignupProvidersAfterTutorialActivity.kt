/*
 * Presents the sign-up choices shown after the tutorial: Google, Facebook, email, sign-in,
 * skipping to home, and web pages for account takeover and policies. The Google and Facebook flows
 * each turn a provider token into a Firebase AuthCredential and pass it to
 * handleThirdPartyCredential. That method signs in through ESFirebaseAuth, reads the verified user
 * and asks CheckExistsAPI whether the uid already has an account. Only for a new uid does it
 * record login state, start a data transfer, send analytics and open HomeActivity; credential
 * failures go through execOnFailure, which signs out and runs a provider cleanup lambda.
 */
package jp.co.briratia.babyfood.view.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivitySignupProvidersAfterTutorialBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.CheckExistsAPI
import jp.co.briratia.babyfood.models.api.DataTransferAPI
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.HomeActivity
import jp.co.briratia.es.authentication.AuthProvider
import jp.co.briratia.es.authentication.ESFirebaseAuth
import java.util.Locale

/**
 * from AfterTutorial
 */
class SignupProvidersAfterTutorialActivity : BaseAuthActivity() {

    private lateinit var binding: ActivitySignupProvidersAfterTutorialBinding

    /**
     * Stays null when the extra is absent; AuthEventName.valueOf throws IllegalArgumentException
     * for a string that is not an enum constant name.
     */
    var from: AuthEventName? = null

    val esAuth = ESFirebaseAuth.getInstance(this)

    /**
     * Registered in a field initializer because an ActivityResult launcher must be registered
     * before the activity reaches STARTED. A result with no data intent returns silently, with no
     * alert and no analytics.
     */
    private val googleSignInResultHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data ?: return@registerForActivityResult
            try {
                // getResult throws ApiException when Google sign-in failed; the catch below only
                // records it, so the user sees no alert.
                val account =
                    GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                // The cleanup lambda signs the Google client out, so a failed attempt does not
                // keep the chosen Google account signed in.
                handleThirdPartyCredential(credential, AuthProvider.GOOGLE) {
                    googleSignInClient.signOut()
                }
            } catch (e: ApiException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    /**
     * Assigned in setupGoogleSignIn; both the button listener and the result callback read it, so
     * onCreate must run that setup before either can fire.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupProvidersAfterTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reads from before any listener exists, so the success analytics parameter is already
        // known when a button is tapped.
        getExtraIntent()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
        setupEventListener()
        setupGoogleSignIn()
        setupFacebookSignIn()

        FAEventName.REGISTRATION_TUTORIAL_LP_SCREENVIEW.sendEvent(this)
    }

    /**
     * Every finish, including the one after a successful sign-up, gets the same fade transition as
     * opening the screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
    }

    private fun setupGoogleSignIn() {
        // Requesting the ID token with the web client id is what fills account.idToken, which
        // GoogleAuthProvider.getCredential needs.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        binding.googleRegistrationButton.setOnClickListener {
            sendSnsButtonTapEvent("google")
            val signInIntent: Intent = googleSignInClient.signInIntent
            googleSignInResultHandler.launch(signInIntent)
        }
    }

    private fun setupFacebookSignIn() {
        // Local instance captured by the click listener, so registration and login use the same
        // CallbackManager.
        val callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
                handleThirdPartyCredential(credential, AuthProvider.FACEBOOK) {
                    LoginManager.getInstance().logOut()
                }
            }

            // A cancelled Facebook login shows nothing and sends no failure event.
            override fun onCancel() {}

            // No credential exists yet, so execOnFailure gets no cleanup lambda and the Facebook
            // logout is done explicitly afterwards.
            override fun onError(error: FacebookException) {
                execOnFailure(
                    "アカウント作成に失敗しました",
                    "もう一度facebookログインボタンをタップしてください",
                )
                LoginManager.getInstance().logOut()
            }
        })
        binding.facebookRegistrationButton.setOnClickListener {
            sendSnsButtonTapEvent("facebook")
            LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, listOf("email"))
        }
    }

    private fun setupEventListener() {
        binding.emailRegistrationButton.setOnClickListener {
            sendSnsButtonTapEvent("email")
            // The extra carries the enum constant name so the next screen can rebuild it with
            // AuthEventName.valueOf.
            val intent = SignupActivity.createIntent(this).apply {
                putExtra(
                    "transferSourceSignupActivityName",
                    AuthEventName.AfterTutorial.toString()
                )
            }
            startActivity(intent)
        }
        binding.signinButton.setOnClickListener {
            FAEventName.REGISTRATION_LOGIN_TAP.sendEvent(this)
            val intent = SigninProvidersActivity.createIntent(this).apply {
                putExtra(
                    "transferSourceSignupActivityName",
                    AuthEventName.AfterTutorial.toString()
                )
            }
            startActivity(intent)
        }
        binding.accountTakeOverButton.setOnClickListener {
            launchWebView(
                title = getString(R.string.title_takeover),
                link = "https://media.example/sp/384542",
            )
        }
        binding.notNowButton.setOnClickListener {
            FAEventName.REGISTRATION_TUTORIAL_LP_CLOSE.sendEvent(this)
            val intent = HomeActivity.createIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(
                    "transferSourceActivityName",
                    AuthEventName.AfterTutorial.toString()
                )
            }
            startActivity(intent)
        }
        binding.termsOfService.setOnClickListener {
            launchWebView(
                title = getString(R.string.title_terms_of_service),
                link = "https://corp.example/product/babyfood/policy",
            )
        }
        binding.privacyPolicy.setOnClickListener {
            launchWebView(
                title = getString(R.string.title_privacy_policy),
                link = "https://corp.example/product/babyfood-privacy",
            )
        }
    }

    /**
     * Shared by both third-party flows; onFailure is the provider-specific logout run at the end
     * of execOnFailure.
     */
    private fun handleThirdPartyCredential(credential: AuthCredential, authProvider: AuthProvider, onFailure: (() -> Unit)? = null) {
        // The progress bar is hidden again only in execOnFailure; on success the activity finishes
        // instead.
        binding.signupProgressBar.visibility = android.view.View.VISIBLE

        // Provider name with only the first letter capitalised, e.g. "Google"
        val buttonName = authProvider.name.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
        // For AuthProvider.GOOGLE, buttonName is "Google" and the retry message embeds that word;
        // for FACEBOOK it embeds "Facebook".
        var tapButtonMessage =
            "もう一度${buttonName}ログインボタンをタップしてください"
        esAuth.signIn(credential, {
            esAuth.getUserIfVerified { user ->
                if (user == null) {
                    execOnFailure("アカウント作成に失敗しました", tapButtonMessage, onFailure)
                    return@getUserIfVerified
                }
                CheckExistsAPI().get(user.uid, { exists ->
                    if (exists) {
                        // When the uid already has an account, the provider just used is unlinked
                        // from the Firebase user before the failure path signs out.
                        esAuth.unlink(authProvider.providerId)
                        execOnFailure(
                            "すでにいずれかの方法でログインしたことがあります",
                            "別のメールアドレスを利用するか、ログイン画面より、ログインをお試しください",
                            onFailure,
                        )
                        return@get
                    }

                    UserModel.setLastLoginTime(this@SignupProvidersAfterTutorialActivity)

                    // Fire-and-forget: errors are only recorded and never block navigation.
                    DataTransferAPI.getInstance(this@SignupProvidersAfterTutorialActivity)
                        .post(user.uid) { exception ->
                            if (exception != null) {
                                FirebaseCrashlytics.getInstance().recordException(exception)
                            }
                        }

                    // A null from becomes an empty string; the provider value is lowercased back,
                    // e.g. "Google" to "google", matching the values sent by
                    // sendSnsButtonTapEvent.
                    val parameter = hashMapOf(
                        FROM_PARAM_KEY to (this.from?.regFromParamValue() ?: ""),
                        AUTH_PROVIDER_PARAM_KEY to buttonName.lowercase(Locale.ROOT),
                    )
                    FAEventName.REGISTRATION_SUCCESS.sendEvent(this, parameter)

                    // The account-created flag is set only after the existence check passed and
                    // the success event was sent.
                    UserModel.setCreateAccount(this@SignupProvidersAfterTutorialActivity, true)

                    FAEventName.USERLOGIN_SUCCESS.sendEvent(this)
                    val intent = HomeActivity.createIntent(this@SignupProvidersAfterTutorialActivity).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra(
                            "transferSourceActivityName",
                            AuthEventName.Signup3rdParty.toString(),
                        )
                    }
                    startActivity(intent)
                    // Removes this screen after HomeActivity is started, so back does not return
                    // to the sign-up choices.
                    finish()
                }, { error ->
                    if (error != null) {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }
                    execOnFailure(
                        "アカウント作成に失敗しました。（アカウントチェック失敗）",
                        tapButtonMessage,
                        onFailure,
                    )
                })
            }
        }) { exception ->
            if (exception is FirebaseAuthException && (exception.errorCode == "ERROR_EMAIL_ALREADY_IN_USE" || exception.errorCode == "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL")) {
                // These two Firebase error codes both mean the email is already tied to another
                // sign-in method, so they get their own message; any other exception falls to the
                // generic failure below.
                execOnFailure(
                    "すでに別の方法でログインしたことがあるメールアドレスです",
                    "このメールアドレスを利用する場合、別のログイン方法をお試しください",
                    onFailure,
                )
                return@signIn
            } else {
                execOnFailure("アカウント作成に失敗しました", tapButtonMessage, onFailure)
            }
        }
    }

    /**
     * Order per failure: failure event, alert, ESFirebaseAuth sign-out, progress bar hidden, then
     * the optional provider cleanup last.
     */
    fun execOnFailure(title: String, message: String, onFailure: (() -> Unit)? = null) {
        FAEventName.REGISTRATION_FAIL.sendEvent(this)
        showAlert(
            title = title,
            message = message,
        )
        ESFirebaseAuth.getInstance(this@SignupProvidersAfterTutorialActivity).signOut()
        binding.signupProgressBar.visibility = android.view.View.INVISIBLE
        onFailure?.invoke()
    }

    /**
     * Called with "google", "facebook" or "email" from the three registration buttons.
     */
    private fun sendSnsButtonTapEvent(authProvider: String) {
        val params = hashMapOf(
            AUTH_PROVIDER_PARAM_KEY to authProvider,
        )
        FAEventName.REGISTRATION_SNSBUTTON_TAP.sendEvent(this, params)
    }

    /**
     * Replaces from only when the new intent carries the extra; otherwise the earlier value stays.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("transferSourceSignupActivityName")?.let {
            from = AuthEventName.valueOf(it)
        }
    }

    private fun getExtraIntent() {
        intent.getStringExtra("transferSourceSignupActivityName")?.let {
            from = AuthEventName.valueOf(it)
        }
    }

    companion object {
        private const val FROM_PARAM_KEY = "from"
        private const val AUTH_PROVIDER_PARAM_KEY = "authProvider"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of this screen
            // in the task instead of stacking another copy on top of them.
            return Intent(context, SignupProvidersAfterTutorialActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}
