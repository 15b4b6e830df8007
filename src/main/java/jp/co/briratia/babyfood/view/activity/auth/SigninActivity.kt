/*
 * Email and password sign-in screen built on the auth base activity. onCreate reads the source
 * extra, then sets up navigation, back handling, the fields and the listeners. Tapping sign-in
 * validates both fields, then calls ESFirebaseAuth.signIn; on success, getUserIfVerified decides
 * whether the login counts. A counted login stores login data in UserModel, requests the user
 * record via UserAPI, logs an analytics event, opens HomeActivity and finishes. The button's
 * clickable flag is shared state: it is cleared at the start of signIn and set back on every
 * outcome, which blocks repeated submissions while a request is running.
 */
package jp.co.briratia.babyfood.view.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivitySigninBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.UserAPI
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.HomeActivity
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment
import jp.co.briratia.es.authentication.ESFirebaseAuth

class SigninActivity : BaseAuthActivity() {

    private lateinit var binding: ActivitySigninBinding
    var from: AuthEventName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySigninBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before setNavigationBar, because `from` decides whether the drawer and
        // bottom navigation are wired.
        getExtraIntent()
        setNavigationBar()
        setupBackAction()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
        setupView()
        setupEventListener()
    }

    /**
     * ナビゲーションバー関連の準備
     */
    private fun setNavigationBar() {
        // A missing extra leaves `from` null, which is not AfterTutorial, so setNavi still runs;
        // only the tutorial path skips it.
        if (from != AuthEventName.AfterTutorial) {
            setNavi()
        }
        binding.toolbar.setTitle(getResources().getString(R.string.title_signin))
    }

    private fun getExtraIntent() {
        intent.getStringExtra("transferSourceSignupActivityName")?.let {
            // valueOf throws IllegalArgumentException when the extra does not exactly match an
            // AuthEventName constant name.
            from = AuthEventName.valueOf(it)
        }
    }

    private fun setupView() {
        binding.signinEmailField.init()
        binding.signinPasswordField.init(R.string.signin_password_label)
    }

    /**
     * コールバックメソッドの登録
     */
    private fun setupEventListener() {
        // Signinボタン押下時の処理
        binding.signinButton.setOnClickListener {
            signIn()
        }
        // パスワード変更ボタン押下時の処理
        binding.forgetPasswordButton.setOnClickListener {
            startActivity(ChangePasswordActivity.createIntent(this))
        }
    }

    /**
     * サインイン処理
     */
    private fun signIn() {
        BaseAuthActivity.hideSoftKeyboard(this)
        // This is cleared before validation so a second tap cannot start a parallel sign-in.
        binding.signinButton.isClickable = false
        if (!validate()) {
            binding.signinButton.isClickable = true
            return
        }
        binding.signinProgressBar.visibility = View.VISIBLE

        // email と password の取得
        val email = binding.signinEmailField.getFieldText()
        val password = binding.signinPasswordField.getFieldText()

        val auth = ESFirebaseAuth.getInstance(applicationContext)
        auth.signIn(email, password,
            {
                // 成功時の処理
                auth.getUserIfVerified { user ->
                    binding.signinButton.isClickable = true
                    // A successful signIn whose getUserIfVerified yields null is reported to the
                    // user and to analytics as a failed login, with the same alert as the error
                    // path.
                    if (user == null) {
                        FAEventName.USERLOGIN_FAIL.sendEvent(applicationContext)
                        showAlert(
                            getString(R.string.signin_firebase_error_title),
                            getString(R.string.signin_firebase_error_message)
                        )
                        binding.signinProgressBar.visibility = View.INVISIBLE

                        return@getUserIfVerified
                    }
                    UserModel.setLastLoginTime(applicationContext)
                    UserModel.setCreateAccount(
                        applicationContext, true
                    )
                    UserModel.setEmail(applicationContext, email)
                    // ユーザー情報の取得
                    UserAPI.getInstance(applicationContext)
                        .get(user.uid)

                    UserModel.setCreateAccount(applicationContext, true)
                    FAEventName.USERLOGIN_SUCCESS.sendEvent(applicationContext)

                    binding.signinProgressBar.visibility = View.INVISIBLE

                    HomeActivity.createIntent(this)
                        .apply {
                            // With CLEAR_TOP, an existing HomeActivity in the task is brought
                            // forward and the activities above it, including this one, are
                            // removed.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra(
                                "transferSourceActivityName",
                                AuthEventName.Signin.toString()
                            )
                        }
                        .also { startActivity(it) }
                    changeSelectedTab(BottomNavigationFragment.TabPosition.HOME)
                    // Finishing here keeps back from HomeActivity from returning to the sign-in
                    // form.
                    this.finish()
                }
            },
            {
                // エラー時の処理
                binding.signinButton.isClickable = true
                // The error path hides the progress bar, restores the button and shows the same
                // alert as an unverified user.
                binding.signinProgressBar.visibility = View.INVISIBLE
                FAEventName.USERLOGIN_FAIL.sendEvent(applicationContext)
                showAlert(
                    getString(R.string.signin_firebase_error_title),
                    getString(R.string.signin_firebase_error_message)
                )
            }
        )
    }

    /**
     * バリデーションの実行
     */
    private fun validate(): Boolean {
        // 全ての項目でエラーチェックが行われるよう、先に両方のバリデーションを実行してから判定
        val validEmail: Boolean = binding.signinEmailField.validate()
        val validPassword = binding.signinPasswordField.validate()

        return validEmail && validPassword
    }

    /**
     * フォーカスの外し
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Activity.onTouchEvent only receives touches no view consumed, so tapping blank space
        // moves focus to the layout and away from the text fields.
        binding.signinLinerLayout.requestFocus()
        return super.onTouchEvent(event)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SigninActivity::class.java).apply {
                // Starting this screen clears any activities above an existing SigninActivity
                // instance in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}
