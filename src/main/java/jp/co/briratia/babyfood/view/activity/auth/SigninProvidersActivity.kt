/*
 * Presents a sign-in screen offering Google, Facebook, Apple and email sign-in, plus tappable
 * terms and privacy links. Google and Facebook results become Firebase credentials passed to
 * handleThirdpartyCredential, which signs in through esAuth and then hands the user to
 * fetchUserData. The Apple flow gets its Firebase user directly and calls fetchUserData itself.
 * fetchUserData asks CheckExistsAPI whether the uid is registered, then either records the login
 * and opens HomeActivity or fails. The failure paths of these flows go through execOnFailure,
 * which logs the failure event, alerts, signs out of esAuth, hides the progress bar and runs an
 * optional provider-specific cleanup.
 */
package jp.co.briratia.babyfood.view.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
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
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.regex.Pattern

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivitySigninProvidersBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.CheckExistsAPI
import jp.co.briratia.babyfood.models.api.UserAPI
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.HomeActivity
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment
import jp.co.briratia.es.authentication.AuthProvider
import jp.co.briratia.es.authentication.ESFirebaseAuth
import jp.co.briratia.es.authentication.User

class SigninProvidersActivity : BaseAuthActivity() {
    private lateinit var binding: ActivitySigninProvidersBinding
    /**
     * Source screen parsed from the intent extra by getExtraIntent; it stays null when the extra
     * is absent, is checked by setNavigationBar and is forwarded as a string to SigninActivity.
     */
    var from: AuthEventName? = null

    /**
     * Shared by handleThirdpartyCredential, fetchUserData and execOnFailure, so a sign-in started
     * in one is unlinked or signed out by the others on failure.
     */
    private val esAuth = ESFirebaseAuth.getInstance(this)
    /**
     * Assigned in setupGoogleSignIn during onCreate; the Google result handler's cleanup lambda
     * reads it, which works because the launch button is wired up only after the assignment.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    /** Google */
    @Suppress("DEPRECATION")
    private val googleSignInResultHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                // The handler is registered in a property initializer, so registration happens
                // before the activity starts, as the Activity Result API requires. A null result
                // intent is ignored without showing the progress bar or an alert.
                result.data?.let { intent ->
                    val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    // getResult throws ApiException when Google sign-in failed; the catch below
                    // only records it in Crashlytics, so no alert is shown for that case.
                    val account =
                        task.getResult(ApiException::class.java)
                    val credential =
                        GoogleAuthProvider.getCredential(account.idToken, null)
                    // The lambda becomes the onFailure cleanup and runs last in execOnFailure,
                    // after the esAuth sign-out, clearing the Google client's signed-in account
                    // too.
                    handleThirdpartyCredential(
                        credential,
                        AuthProvider.GOOGLE,
                    ) {
                        googleSignInClient.signOut()
                    }
                }
            } catch (e: ApiException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    companion object {
        /** 表示元指定キー */
        private const val FROM_PARAM_KEY = "from"

        /**
         * インスタンス生成.
         *
         * @return インテント
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SigninProvidersActivity::class.java)
            // すでに実行しているアクティビティがあれば、それ以外のアクティビティを破棄する
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    /**
     * Every menu item, including the toolbar navigation button, opens the drawer and is reported
     * as handled, so none reaches the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // ドロワーを開く
        openDrawer()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySigninProvidersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getExtraIntent must run before setNavigationBar, because the navigation setup reads
        // from.
        getExtraIntent()
        setNavigationBar()
        // Paired with the same fade resources in finish, so both entering and leaving this screen
        // fade.
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)

        // Each setup call only wires listeners and callbacks; no sign-in starts until a button is
        // tapped.
        setupGoogleSignIn()
        setupFacebookSignIn()
        setupAppleSignIn()
        setupEmailSignIn()
        setPolicy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
    }

    private fun setNavigationBar() {
        // Arriving straight after the tutorial skips setNavi, so that entry point gets only the
        // title.
        if (from != AuthEventName.AfterTutorial) {
            setNavi()
        }
        binding.toolbar.title = resources.getString(R.string.title_signin)
    }

    private fun getExtraIntent() {
        intent.getStringExtra("transferSourceSignupActivityName")?.let {
            // valueOf throws IllegalArgumentException when the extra is not exactly the name of an
            // AuthEventName constant.
            from = AuthEventName.valueOf(it)
        }
    }

    private fun setupGoogleSignIn() {
        // Requesting the ID token with the web client id is what gives account.idToken a value in
        // the result handler, and GoogleAuthProvider needs that token.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        binding.googleLoginButton.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            googleSignInResultHandler.launch(signInIntent)
        }
    }

    private fun setupFacebookSignIn() {

        // The callback manager is local and is captured by both the registered callback and the
        // login call below, which tie the login result to it.
        val callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // アクセストークンを取得
                    val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                    handleThirdpartyCredential(
                        credential,
                        AuthProvider.FACEBOOK,
                    ) {
                        // Passed as the failure cleanup so a failed Firebase sign-in also ends the
                        // Facebook session.
                        LoginManager.getInstance().logOut()
                    }
                }

                override fun onCancel() {
                    // Do Nothing
                }

                override fun onError(exception: FacebookException) {
                    // Called without a cleanup argument; the Facebook logout is done on the next
                    // line instead.
                    execOnFailure("アカウント作成に失敗しました", "もう一度facebookログインボタンをタップしてください")
                    LoginManager.getInstance().logOut()
                }
            },
        )

        binding.facebookLoginButton.setOnClickListener {
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                callbackManager,
                listOf("email"), // 取得情報の指定
            )
        }
    }

    private fun setupAppleSignIn() {
        val auth = FirebaseAuth.getInstance()

        // The provider is built for Firebase's own OAuth flow, asking for email and name scopes
        // and passing a Japanese locale parameter.
        val provider = OAuthProvider.newBuilder(AuthProvider.APPLE.providerId)
        provider.scopes = listOf("email", "name")

        provider.addCustomParameter("locale", "ja")

        binding.appleLoginButton.setOnClickListener {
            // Read on every tap: pendingAuthResult is non-null while a provider flow from an
            // earlier launch is still in progress, and that one is resumed instead of starting
            // another.
            val pendingResultTask: Task<AuthResult>? = auth.pendingAuthResult
            val onSuccess: (AuthResult) -> Unit = { authResult ->
                // Sign-in successful!
                authResult.user?.let { user ->
                    val firebaseUser = User(user.email.orEmpty(), user.uid)
                    // Unlike Google and Facebook, this path skips handleThirdpartyCredential
                    // because Firebase has already signed the user in, and no cleanup lambda is
                    // passed. A missing email becomes an empty string.
                    fetchUserData(firebaseUser, AuthProvider.APPLE)
                } ?: execOnFailure("ログインに失敗しました", "もう一度Appleログインボタンをタップしてください")
            }
            val onFailure: (Exception) -> Unit = { exception ->
                // Handle failure.
                var titleText = "ログインに失敗しました"
                var messageText = "もう一度Appleログインボタンをタップしてください"
                if ((exception as? FirebaseAuthException)?.errorCode == "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL") {
                    titleText = "すでに別の方法でログインしたことがあるメールアドレスです"
                    messageText = "このメールアドレスを利用する場合、別のログイン方法をお試しください"
                }
                execOnFailure(titleText, messageText)
            }
            // Shown before either branch; only execOnFailure hides it again, since success leaves
            // the screen.
            binding.signinProgressBar.visibility = View.VISIBLE
            if (pendingResultTask != null) {
                // There's something already here! Finish the sign-in for your user.
                pendingResultTask
                    .addOnSuccessListener {
                        // User is signed in.
                        onSuccess(it)
                    }
                    .addOnFailureListener {
                        // Handle failure.
                        onFailure(it)
                    }
            } else {
                // There's no pending result so you need to start the sign-in flow.
                auth
                    .startActivityForSignInWithProvider(this, provider.build())
                    .addOnSuccessListener {
                        // User is signed in.
                        onSuccess(it)
                    }
                    .addOnFailureListener {
                        // Handle failure.
                        onFailure(it)
                    }
            }
        }
    }

    private fun setupEmailSignIn() {
        binding.emailLoginButton.setOnClickListener {
            // Email sign-in happens in SigninActivity; from is forwarded under the same extra key
            // that getExtraIntent reads.
            val intent = SigninActivity.createIntent(this)
            intent.putExtra(
                "transferSourceSignupActivityName",
                from.toString(),
            )
            startActivity(intent)
        }
    }

    /**
     * Shared by the Google and Facebook flows: signs in with the credential, and on success passes
     * the user from getUserIfVerified, which fetchUserData accepts as nullable, along with the
     * same cleanup.
     */
    private fun handleThirdpartyCredential(
        credential: AuthCredential,
        authProvider: AuthProvider,
        onFailure: (() -> Unit)? = null,
    ) {
        binding.signinProgressBar.visibility = View.VISIBLE
        esAuth.signIn(
            credential,
            {
                esAuth.getUserIfVerified { firebaseUser ->
                    fetchUserData(firebaseUser, authProvider, onFailure)
                }
            },
            { exception ->
                // Handle failure.
                var titleText = "ログインに失敗しました"
                // The provider name is title-cased from the enum name, e.g. FACEBOOK becomes
                // "facebook" and then "Facebook", naming the button in the retry message.
                var messageText = "もう一度${authProvider.name.lowercase().replaceFirstChar { it.uppercase() }}ログインボタンをタップしてください"
                if ((exception as? FirebaseAuthException)?.errorCode == "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL") {
                    titleText = "すでに別の方法でログインしたことがあるメールアドレスです"
                    messageText = "このメールアドレスを利用する場合、別のログイン方法をお試しください"
                }
                execOnFailure(titleText, messageText, onFailure)
            },
        )
    }

    /**
     * Final step of all three provider flows. A null user fails at once; otherwise CheckExistsAPI
     * decides by uid whether the account is registered.
     */
    internal fun fetchUserData(firebaseUser: User?, authProvider: AuthProvider, onFailure: (() -> Unit)? = null) {
        val providerName = authProvider.name.lowercase().replaceFirstChar { it.uppercase() }
        if (firebaseUser == null) {
            execOnFailure(
                "ログインに失敗しました",
                "もう一度${providerName}ログインボタンをタップしてください",
                onFailure,
            )
            return
        }

        CheckExistsAPI().get(
            firebaseUser.uid,
            { exists ->
                if (!exists) {
                    // 存在しない場合、プロバイダの連携を解除
                    esAuth.unlink(authProvider.providerId)
                    // The unlink above removes the provider link for an unregistered uid before
                    // the failure alert, and execOnFailure then signs out.
                    execOnFailure(
                        "アカウントが登録されていません",
                        "アカウント登録画面より、新規登録をお試しください",
                        onFailure,
                    )
                } else {
                    // 最終ログイン時間設定
                    UserModel.setLastLoginTime(this)
                    // ユーザ情報取得API呼び出し
                    val userApi = UserAPI.getInstance(this)
                    userApi.get(firebaseUser.uid)
                    // アカウント作成済みを記録
                    UserModel.setCreateAccount(this, true)

                    FAEventName.USERLOGIN_SUCCESS.sendEvent(this)

                    // CLEAR_TOP closes activities above an existing HomeActivity in the task; the
                    // extra marks this launch as coming from Signin.
                    val intent = HomeActivity.createIntent(this).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra(
                            "transferSourceActivityName",
                            AuthEventName.Signin.toString(),
                        )
                    }
                    startActivity(intent)
                    // ボトムナビゲーションの選択タブを変更
                    changeSelectedTab(BottomNavigationFragment.TabPosition.HOME)
                    // finish is the override above, so leaving after a successful sign-in also
                    // fades.
                    finish()
                }
            },
            {
                val messageText = "もう一度${providerName}ログインボタンをタップしてください"
                // The error may be null, so only a non-null one is recorded; the user sees the
                // same retry message either way.
                if (it != null) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
                execOnFailure("ログインに失敗しました", messageText, onFailure)
            },
        )
    }

    /**
     * Order matters: the failure event and alert come first, then the esAuth sign-out so no
     * Firebase session is left behind, then the spinner is hidden, and the provider cleanup runs
     * last. With onFailure null only the shared steps run.
     */
    internal fun execOnFailure(titleText: String, messageText: String, onFailure: (() -> Unit)? = null) {
        FAEventName.USERLOGIN_FAIL.sendEvent(this)
        showAlert(titleText, messageText)
        esAuth.signOut()
        binding.signinProgressBar.visibility = View.INVISIBLE
        onFailure?.invoke()
    }

    /**
     * 規約とポリシーリンクのタップ設定
     */
    private fun setPolicy() {
        // タップ対象のテキストと文言を取得
        val text = binding.policy.text.toString()

        // タップ登録
        val buffer = Spannable.Factory.getInstance().newSpannable(text)
        // The resource text is compiled as a regular expression, so any regex metacharacters in it
        // are interpreted rather than matched literally; every occurrence in the policy text gets
        // its own span.
        var pattern =
            Pattern.compile(getString(R.string.signup_terms_of_service_text))
        var matcher = pattern.matcher(text)
        while (matcher.find()) {
            buffer.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val title = getString(R.string.title_terms_of_service)
                        launchWebView(title, "https://app.example/policy")
                    }
                },
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // Same matching for the privacy policy phrase; spans from both loops are set on one buffer
        // before it is applied.
        pattern =
            Pattern.compile(getString(R.string.signup_privacy_policy_text))
        matcher = pattern.matcher(text)
        while (matcher.find()) {
            buffer.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val title = getString(R.string.title_privacy_policy)
                        launchWebView(title, "https://app.example/privacy")
                    }
                },
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.policy.setText(buffer)
        // LinkMovementMethod is needed for ClickableSpan taps to be delivered; setting the text
        // alone would leave the spans inert.
        binding.policy.movementMethod = LinkMovementMethod.getInstance()
    }

}
