/*
 * Runs a two-step account deletion behind a confirmation dialog. Tapping the unregister button
 * disables it, shows a progress bar and opens the dialog; pressing OK there calls the model's
 * requestDeleteDynamoAccount. Results come back later through LiveData. A success from
 * DataTransferAPI.isSuccessTerminateTransferAccount starts the Firebase account deletion, and a
 * success from that clears local login state, sends an analytics event and shows a completion
 * dialog. Failures and a login-required signal show an error dialog. Every result dialog leads to
 * HomeActivity.
 */
package jp.co.briratia.babyfood.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.TaikaiTransferAccountModel
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.DataTransferAPI
import jp.co.briratia.babyfood.view.activity.auth.BaseAuthActivity

class TaikaiConfirmActivity : BaseAuthActivity() {

    private lateinit var taikaiTransferAccountModel: TaikaiTransferAccountModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model must exist before setObserver runs, because the observers read its LiveData
        // fields.
        taikaiTransferAccountModel = TaikaiTransferAccountModel(this)
        setupView()
        setupBackAction()
        setObserver()
    }

    private fun setupView() {
        setContentView(R.layout.activity_taikai_confirm)
        setNavi()
        setupEventListener()

        /** トランジションをフェードに設定 */
        overridePendingTransition(R.xml.fade_in, R.xml.fade_out)
    }

    private fun setupEventListener() {
        findViewById<ImageButton>(R.id.unregisterButton).setOnClickListener {
            // Turning clicks off stops repeated taps from stacking dialogs; createTaikaiAlert
            // turns them back on.
            it.isClickable = false
            val progressBar = findViewById<ProgressBar>(R.id.taikaiProgressBar)
            progressBar.visibility = View.VISIBLE
            alertTaikaiConfirm()
        }
    }

    private fun setObserver() {
        // DataTransferAPI is reached statically and observed with this activity as lifecycle
        // owner. Firebase deletion is only requested after this first step reports success.
        DataTransferAPI.isSuccessTerminateTransferAccount.observe(this, { isSuccess ->
            if (isSuccess) {
                taikaiTransferAccountModel.requestDeleteFirebaseAccount()
            } else {
                alertTaikaiResult(
                    getString(R.string.taikai_server_error_title),
                    getString(R.string.taikai_server_error_body)
                )
            }
        })

        taikaiTransferAccountModel.isSuccessDeleteFirebaseAccount.observe(this, { isSuccess ->
            if (isSuccess) {
                // Local login state is cleared only after both deletions have reported success.
                UserModel.clearLastLoginTime(this)
                UserModel.setCreateAccount(this, false)
                FAEventName.REGISTRATION_TAIKAI_COMPLETE.sendEvent(this)
                alertTaikaiResult(
                    getString(R.string.taikai_complete_dialog_title),
                    getString(R.string.taikai_complete_dialog_body)
                )
            } else {
                alertTaikaiResult(
                    getString(R.string.taikai_server_error_title),
                    getString(R.string.taikai_server_error_body)
                )
            }
        })

        // Only a true value shows a dialog; false is ignored.
        taikaiTransferAccountModel.loginRequired.observe(this, { loginRequired ->
            if (loginRequired) {
                alertTaikaiResult(
                    getString(R.string.taikai_server_error_title),
                    getString(R.string.taikai_firebase_sign_login_required_body)
                )
            }
        })
    }

    companion object {
        /**
         * TaikaiEntryActivity uses this to open the screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TaikaiConfirmActivity::class.java)
        }
    }

    /**
     * Every dialog built here re-enables the button and hides the progress bar. The confirm dialog
     * therefore opens with the button usable until OK disables it again.
     */
    private fun createTaikaiAlert(title: String, message: String): AlertDialog.Builder {
        // ボタンを有効化
        val button = findViewById<ImageButton>(R.id.unregisterButton)
        button.isClickable = true
        val progressBar = findViewById<ProgressBar>(R.id.taikaiProgressBar)
        progressBar.visibility = View.INVISIBLE
        return AlertDialog.Builder(this, R.style.TaikaiAlertDialog)
            .setTitle(title)
            .setMessage(message)
    }

    private fun alertTaikaiConfirm() {
        val title = getString(R.string.taikai_dialog_title)
        val message = getString(R.string.taikai_dialog_body)
        createTaikaiAlert(title, message)
            .setPositiveButton("OK") { _, _ ->
                findViewById<ImageButton>(R.id.unregisterButton).isClickable = false
                val progressBar = findViewById<ProgressBar>(R.id.taikaiProgressBar)
                progressBar.visibility = View.VISIBLE
                // No result is returned here; the outcome arrives through the observers set in
                // setObserver.
                taikaiTransferAccountModel.requestDeleteDynamoAccount()
            }
            .setNegativeButton("キャンセル", null)
            .show()
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which always calls moveToHome.
     */
    private fun alertTaikaiResult(title: String, message: String) {
        createTaikaiAlert(title, message)
            .setPositiveButton("OK") { _, _ -> moveToHome() }
            .setCancelable(false)
            .show()
    }

    private fun moveToHome() {
        // finish removes this screen, so Back from HomeActivity does not return to it.
        taikaiTransferAccountModel.initTransferAPIProperty()
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
