/*
 * Sign-up screen that checks the email, password and confirmation fields, then asks ESFirebaseAuth
 * to send a create-user mail link. On success it saves the account flag and email in UserModel,
 * logs an analytics event and opens HomeActivity on the home tab; on failure it logs a failure
 * event and shows an alert. The `from` value, read from an intent extra, decides whether
 * navigation is set up and is passed to analytics and to SigninActivity. onCreate reads it before
 * building the navigation bar. The policy text gets clickable spans that open web pages.
 */
package jp.co.briratia.babyfood.view.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import java.util.regex.Matcher
import java.util.regex.Pattern
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivitySignupBinding
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.HomeActivity
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment
import jp.co.briratia.es.authentication.ESFirebaseAuth
import kotlin.jvm.JvmStatic

class SignupActivity : BaseAuthActivity() {
    private lateinit var binding: ActivitySignupBinding
    /**
     * Null when the launching intent has no source extra; analytics then sends an empty "from"
     * value.
     */
    var from: AuthEventName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setNavigationBar, which reads `from`.
        getExtraIntent()
        setNavigationBar()
        setupBackAction()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)

        setupView()
        setupEventListener()
    }

    /**
     * Applies the same fade transition on close as on open.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
    }

    private fun setNavigationBar() {
        // A null `from` also counts as not AfterTutorial, so setNavi runs.
        if (from != AuthEventName.AfterTutorial) {
            setNavi()
        }
        binding.toolbar.title = resources.getString(R.string.title_signup)
    }

    private fun setupView() {
        binding.signupEmailField.init()
        binding.signupPasswordField.init()
        binding.signupPasswordConfirmField.init()
    }

    private fun setupEventListener() {
        binding.signupButton.setOnClickListener { signup() }

        binding.signinButton.setOnClickListener {
            FAEventName.REGISTRATION_LOGIN_TAP.sendEvent(this)
            val intent = SigninActivity.createIntent(this)
            intent.putExtra("transferSourceSignupActivityName", from.toString())
            startActivity(intent)
        }

        binding.accountTakeOverButton.setOnClickListener {
            launchWebView(getString(R.string.title_takeover), "https://help-site.example/sp/384542")
        }

        setPolicy()
    }

    /**
     * The button is made unclickable to block repeat taps while the request is pending. It is made
     * clickable again on a failed check and in both callbacks.
     */
    private fun signup() {
        hideSoftKeyboard(this)
        binding.signupButton.isClickable = false
        if (!validate()) {
            binding.signupButton.isClickable = true
            return
        }

        binding.signupProgressBar.visibility = View.VISIBLE

        val email = binding.signupEmailField.getFieldText()
        val password = binding.signupPasswordField.getFieldText()

        // Callback URL passed along with the credentials to sendCreateUserMailLink.
        val callBackUrl = "https://signup-link.example/" + "finishedSignUp"
        val esFirebaseAuth = ESFirebaseAuth.getInstance(applicationContext)
        esFirebaseAuth.sendCreateUserMailLink(email, password, callBackUrl, {
            binding.signupButton.isClickable = true
            UserModel.setCreateAccount(applicationContext, true)
            UserModel.setEmail(applicationContext, email)

            FAEventName.REGISTRATION_SUCCESS.sendEvent(applicationContext, mapOf(
                FROM_PARAM_KEY to (from?.regFromParamValue() ?: ""),
                AUTH_PROVIDER_PARAM_KEY to "email"
            ))

            binding.signupProgressBar.visibility = View.INVISIBLE
            val intent = HomeActivity.createIntent(this)
            // CLEAR_TOP reuses an existing HomeActivity in the task and drops the activities above
            // it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("transferSourceActivityName", AuthEventName.Signup.toString())
            startActivity(intent)
            // Also selects the home tab, since a reused HomeActivity may still show another tab.
            changeSelectedTab(BottomNavigationFragment.TabPosition.HOME)
            finish()
        }, {
            binding.signupButton.isClickable = true

            FAEventName.REGISTRATION_FAIL.sendEvent(applicationContext)

            binding.signupProgressBar.visibility = View.INVISIBLE
            val title = getString(R.string.signup_firebase_error_title)
            val message = getString(R.string.signup_firebase_error_message)
            showAlert(title, message)
        })
    }

    /**
     * The string resources are compiled as regex patterns, and each match in the policy text
     * becomes a clickable span. With no match, the text is set back unchanged.
     */
    private fun setPolicy() {
        val text = binding.policy.text.toString()
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(text)
        val termsOfServiceRegex = getString(R.string.signup_terms_of_service_text)
        val termsOfServiceMatcher: Matcher = Pattern.compile(termsOfServiceRegex).matcher(text)

        while (termsOfServiceMatcher.find()) {
            val span = object : ClickableSpan() {
                override fun onClick(view: View) {
                    launchWebView(getString(R.string.title_terms_of_service), "https://company.example/product/app/policy")
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its edges.
            spannable.setSpan(span, termsOfServiceMatcher.start(), termsOfServiceMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val privacyPolicyRegex = getString(R.string.signup_privacy_policy_text)
        val privacyPolicyMatcher: Matcher = Pattern.compile(privacyPolicyRegex).matcher(text)
        while (privacyPolicyMatcher.find()) {
            val span = object : ClickableSpan() {
                override fun onClick(view: View) {
                    launchWebView(getString(R.string.title_privacy_policy), "https://company.example/product/app-privacy")
                }
            }
            spannable.setSpan(span, privacyPolicyMatcher.start(), privacyPolicyMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.policy.text = spannable
        // Without LinkMovementMethod, taps on the spans are not delivered to onClick.
        binding.policy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * All three fields are checked, with no early exit, so each can report its own error. The
     * match check runs only if all three pass. For example, an empty email with different
     * passwords returns false, and correlation is never called.
     */
    private fun validate(): Boolean {
        var flag = true

        if (!binding.signupEmailField.validate()) {
            flag = false
        }

        if (!binding.signupPasswordField.validate()) {
            flag = false
        }

        if (!binding.signupPasswordConfirmField.validate()) {
            flag = false
        }

        return flag && validatePasswordConfirm()
    }

    /**
     * Delegates the comparison to the confirmation field, which takes both texts.
     */
    private fun validatePasswordConfirm(): Boolean {
        val pass = binding.signupPasswordField.getFieldText()
        val passConfirm = binding.signupPasswordConfirmField.getFieldText()
        return binding.signupPasswordConfirmField.correlation(pass, passConfirm)
    }

    // EditTextのフォーカスを外す
    override fun onTouchEvent(event: MotionEvent): Boolean {
        binding.signupLinerLayout.requestFocus()
        return super.onTouchEvent(event)
    }

    /**
     * With CLEAR_TOP, an existing instance can receive the new intent here. It updates `from` but
     * does not rebuild the navigation bar. A name that is not an AuthEventName constant makes
     * valueOf throw IllegalArgumentException.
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
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SignupActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        /**
         * Keys of the parameter map sent with REGISTRATION_SUCCESS.
         */
        private const val FROM_PARAM_KEY = "from"
        private const val AUTH_PROVIDER_PARAM_KEY = "authProvider"
    }
}
