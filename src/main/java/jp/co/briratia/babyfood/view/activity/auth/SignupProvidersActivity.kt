/*
 * Runs the signup screen, offering registration through Google, Facebook or email, plus links to
 * sign in, account takeover and the policy pages. The Google and Facebook flows each turn their
 * provider's token into a Firebase AuthCredential and pass it to handleThirdpartyCredential. That
 * method signs in through esAuth, requires a verified user, and asks CheckExistsAPI whether the
 * uid already has an account. Only a new uid records the login, sends analytics and opens
 * HomeActivity. Every failure path ends in execOnFailure, and the `from` origin, read from
 * incoming intents, tags analytics and is forwarded to the email and sign-in screens.
 */
package jp.co.briratia.babyfood.view.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View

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

import java.util.regex.Pattern

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivitySignupProvidersBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.CheckExistsAPI
import jp.co.briratia.babyfood.models.api.DataTransferAPI
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.HomeActivity
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment
import jp.co.briratia.es.authentication.AuthProvider
import jp.co.briratia.es.authentication.ESFirebaseAuth
import jp.co.briratia.es.authentication.User

class SignupProvidersActivity : BaseAuthActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            // CLEAR_TOP removes activities stacked above an existing instance of this screen
            // instead of adding a second copy on top of them.
            return Intent(context, SignupProvidersActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
        /**
         * Keys of the analytics parameter maps sent with the registration events below.
         */
        private const val FROM_PARAM_KEY = "from"
        private const val AUTH_PROVIDER_PARAM_KEY = "authProvider"
    }

    private lateinit var binding: ActivitySignupProvidersBinding

    /**
     * Created during construction with this activity as context, and used by
     * handleThirdpartyCredential for sign-in, the verification check and the unlink.
     */
    val esAuth: ESFirebaseAuth = ESFirebaseAuth.getInstance(this)

    /**
     * Assigned in setupGoogleSignIn during onCreate, before any button can be tapped; the Google
     * result handler also uses it to sign out after a failure.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Screen the user came from. It stays null when no intent carried the extra, in which case the
     * registration success event sends an empty "from" value.
     */
    var from: AuthEventName? = null

    /**
     * Every menu item, including the toolbar icon, opens the drawer, and returning true marks the
     * selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        openDrawer()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupProvidersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setNavi()
        // Fade transition on entry, matched by the same transition in finish.
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)

        setupEventListener()
        setupGoogleSignIn()
        setupFacebookSignIn()
        setPolicy()

        // The click listeners read `from` only when tapped, so reading the extra after wiring them
        // still reaches every click.
        getExtraIntent()

        FAEventName.REGISTRATION_SCREENVIEW.sendEvent(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started.
     */
    private val googleSignInResultHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data: Intent? = result.data
            try {
                // A result with no data is ignored silently, with no alert and no failure event.
                if (data != null) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    // getResult throws ApiException when Google sign-in failed or was cancelled.
                    // The exception is only recorded to Crashlytics, and the progress bar has not
                    // been shown yet at this point.
                    val account = task.getResult(ApiException::class.java)
                    // The ID token exists because setupGoogleSignIn requests it; the access token
                    // argument is not needed for a Google credential.
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                    // On any failure the Google client is signed out so a retry starts from a
                    // signed-out client.
                    handleThirdpartyCredential(credential, AuthProvider.GOOGLE) {
                        // ログアウトを行う
                        googleSignInClient.signOut()
                    }
                }
            } catch (e: ApiException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    private fun setupGoogleSignIn() {
        // requestIdToken with the web client ID is what makes account.idToken non-null for the
        // Firebase credential above.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        binding.googleRegistrationButton.setOnClickListener {
            sendSnsButtonTapEvent("google")
            val signInIntent: Intent = googleSignInClient.getSignInIntent()
            googleSignInResultHandler.launch(signInIntent)
        }
    }

    private fun setupFacebookSignIn() {
        // This one callback manager is both registered with the callback below and passed to every
        // login call, so login results reach that callback.
        val callbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
                    handleThirdpartyCredential(credential, AuthProvider.FACEBOOK) {
                        LoginManager.getInstance().logOut()
                    }
                }

                // Cancelling sends no failure event and shows no alert.
                override fun onCancel() {
                    // 何もしない
                }

                // Facebook errors go straight to execOnFailure without a logout callback, so the
                // logout is done explicitly on the next line.
                override fun onError(error: FacebookException) {
                    execOnFailure(
                        "アカウント作成に失敗しました",
                        "もう一度facebookログインボタンをタップしてください"
                    )
                    LoginManager.getInstance().logOut()
                }
            }
        )

        binding.facebookRegistrationButton.setOnClickListener {
            sendSnsButtonTapEvent("facebook")
            // Only the email read permission is requested.
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                callbackManager,
                listOf("email")
            )
        }
    }

    private fun setupEventListener() {
        // メールアドレスからの新規登録ボタン
        binding.emailRegistrationButton.setOnClickListener {
            sendSnsButtonTapEvent("email")
            val intent = SignupActivity.createIntent(this).apply {
                putExtra("transferSourceSignupActivityName", from.toString())
            }
            startActivity(intent)
        }
        // ログイン
        binding.signinButton.setOnClickListener {
            FAEventName.REGISTRATION_LOGIN_TAP.sendEvent(this)
            val intent = SigninProvidersActivity.createIntent(this).apply {
                putExtra("transferSourceSignupActivityName", from.toString())
            }
            startActivity(intent)
        }
        // アカウント引き継ぎ
        binding.accountTakeOverButton.setOnClickListener {
            val title = getString(R.string.title_takeover)
            val url = "https://media.example/sp/384542"
            launchWebView(title, url)
        }
    }

    /**
     * Shows the progress bar, signs in with the credential, and branches on the results. With no
     * verified user, or when CheckExistsAPI reports an existing account, it fails through
     * execOnFailure. Otherwise it stores the login time, posts a data transfer, sends the success
     * events and opens Home. A sign-in failure whose Firebase error code is
     * ERROR_EMAIL_ALREADY_IN_USE or ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL gets the "email
     * already used" alert; any other error gets the generic retry alert.
     */
    private fun handleThirdpartyCredential(
        credential: AuthCredential,
        authProvider: AuthProvider,
        onFailure: (() -> Unit)? = null
    ) {
        // The progress bar is hidden again only in execOnFailure; on success the activity finishes
        // instead.
        binding.signupProgressBar.visibility = View.VISIBLE
        // The provider name is lowercased and then capitalised, so GOOGLE becomes "Google" and
        // FACEBOOK becomes "Facebook" in the retry message.
        val authProviderNameLocalized = authProvider.name.lowercase().replaceFirstChar { it.uppercase() }
        esAuth.signIn(
            credential,
            onSuccess = {
                esAuth.getUserIfVerified { user: User? ->
                    val failureAlertMessage = "もう一度${authProviderNameLocalized}ログインボタンをタップしてください"
                    // A null user here means the sign-in did not produce a verified user.
                    if (user == null) {
                        execOnFailure(
                            "アカウント作成に失敗しました",
                            failureAlertMessage,
                            onFailure
                        )
                        return@getUserIfVerified
                    }
                    CheckExistsAPI().get(user.uid, onComplete = { exists ->
                        if (exists) {
                            // The uid already has an account, so the provider is unlinked before
                            // execOnFailure signs out of Firebase.
                            esAuth.unlink(authProvider.providerId)
                            execOnFailure(
                                "すでにいずれかの方法でログインしたことがあります",
                                "別のメールアドレスを利用するか、ログイン画面より、ログインをお試しください",
                                onFailure
                            )
                            return@get
                        }

                        UserModel.setLastLoginTime(this)
                        DataTransferAPI.getInstance(this).post(user.uid) { e ->
                            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                        }
                        // サインイン成功
                        val parameters = mapOf(
                            FROM_PARAM_KEY to (from?.regFromParamValue() ?: ""),
                            AUTH_PROVIDER_PARAM_KEY to authProvider.name.lowercase()
                        )
                        FAEventName.REGISTRATION_SUCCESS.sendEvent(
                            this, parameters
                        )
                        UserModel.setCreateAccount(this, true)
                        FAEventName.USERLOGIN_SUCCESS.sendEvent(this)

                        startActivity(HomeActivity.createIntent(this).apply {
                            // CLEAR_TOP returns to an existing HomeActivity rather than stacking a
                            // new one on top of the auth screens.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            // Tags Home with a third-party signup origin, whichever provider was
                            // used.
                            putExtra("transferSourceActivityName", AuthEventName.Signup3rdParty.toString())
                        })
                        changeSelectedTab(BottomNavigationFragment.TabPosition.HOME)
                        finish()
                    },
                    onFailure = { e ->
                        val failureAlertMessage = "もう一度${authProviderNameLocalized}ログインボタンをタップしてください"
                        e?.let { FirebaseCrashlytics.getInstance().recordException(e) }
                        execOnFailure(
                            "アカウント作成に失敗しました。（アカウントチェック失敗）",
                            failureAlertMessage,
                            onFailure
                        )
                    })
                }
            },
            onFailure = { e ->
                val isExistingEmail = (e as? FirebaseAuthException)?.errorCode == "ERROR_EMAIL_ALREADY_IN_USE" ||
                    (e as? FirebaseAuthException)?.errorCode == "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL"
                val title = if (isExistingEmail) {
                    "すでに別の方法でログインしたことがあるメールアドレスです"
                } else {
                    "アカウント作成に失敗しました"
                }
                val message = if (isExistingEmail) {
                    "このメールアドレスを利用する場合、別のログイン方法をお試しください"
                } else {
                    "もう一度${authProviderNameLocalized}ログインボタンをタップしてください"
                }
                execOnFailure(title, message, onFailure)
            }
        )
    }

    /**
     * Common failure ending. It sends the failure event, shows the alert, signs out of Firebase,
     * hides the progress bar, and finally runs the provider-specific logout if one was given.
     */
    fun execOnFailure(
        title: String,
        message: String,
        onFailure: (() -> Unit)? = null
    ) {
        FAEventName.REGISTRATION_FAIL.sendEvent(this)
        showAlert(title, message)
        // Signing out here means that neither a rejected sign-in nor the unlink path leaves a
        // Firebase session active.
        ESFirebaseAuth.getInstance(this).signOut()
        binding.signupProgressBar.visibility = View.INVISIBLE
        onFailure?.invoke()
    }

    private fun setPolicy() {
        // The link texts from the string resources are compiled as regular expressions and
        // searched in the policy text. Every match becomes a clickable span, and a text that never
        // matches simply gets no link.
        val spannableString = SpannableString(binding.policy.text.toString())
        var tokenPattern = getString(R.string.signup_terms_of_service_text)
        var pattern = Pattern.compile(tokenPattern)
        var matcher = pattern.matcher(spannableString)
        while (matcher.find()) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    val title = getString(R.string.title_terms_of_service)
                    val url = "https://company.example/product/babyfood/policy"
                    launchWebView(title, url)
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The privacy policy search runs on the same SpannableString, so both kinds of link end up
        // on one text.
        tokenPattern = getString(R.string.signup_privacy_policy_text)
        pattern = Pattern.compile(tokenPattern)
        matcher = pattern.matcher(spannableString)
        while (matcher.find()) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    val title = getString(R.string.title_privacy_policy)
                    val url = "https://company.example/product/babyfood-privacy"
                    launchWebView(title, url)
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.policy.text = spannableString
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans.
        binding.policy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Called with "google", "facebook" or "email" as the provider label.
     */
    private fun sendSnsButtonTapEvent(authProvider: String) {
        FAEventName.REGISTRATION_SNSBUTTON_TAP.sendEvent(
            this,
            mapOf(AUTH_PROVIDER_PARAM_KEY to authProvider)
        )
    }

    /**
     * The value is replaced only when the new intent carries the extra, otherwise the previous one
     * is kept. valueOf throws if the string is not an AuthEventName constant.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val from = intent.getStringExtra("transferSourceSignupActivityName")
        if (from != null) {
            this.from = AuthEventName.valueOf(from)
        }
    }

    /**
     * Same parsing as onNewIntent, applied to the intent that started the activity.
     */
    private fun getExtraIntent() {
        val from = intent.getStringExtra("transferSourceSignupActivityName")
        if (from != null) {
            this.from = AuthEventName.valueOf(from)
        }
    }
}
