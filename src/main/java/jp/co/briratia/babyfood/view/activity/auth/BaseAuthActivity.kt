/*
 * Shared base for sign-up and login screens that confirms before leaving, hides the soft keyboard
 * and wires up navigation. A toolbar menu tap and a system back press both go through
 * createBackActionAlert, so they show the same titled dialog. Confirming from the menu opens the
 * drawer, and confirming from back finishes the activity. Subclasses must call setupBackAction
 * themselves for back presses to be intercepted.
 */
package jp.co.briratia.babyfood.view.activity.auth

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback

import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.view.activity.ApplicationAbstractActivity

/**
 * 会員登録・ログイン用のActivityのベースクラス
 */
open class BaseAuthActivity : ApplicationAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // メニュー項目選択時の処理
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard is hidden first so it does not stay over the dialog.
        hideKeyboard()
        createBackActionAlert()
            .setPositiveButton("OK") { _, _ ->
                openDrawer()  // DrawerLayoutを開く
            }
            .setNegativeButton("キャンセル", null)
            .show()
        // Returning true without calling super consumes every menu item here, including the
        // home/up button.
        return true
    }

    companion object {
        @JvmStatic
        fun hideSoftKeyboard(activity: Activity) {
            // Static variant for use from other activities; when no view has focus nothing is
            // hidden.
            val inputMethodManager = activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            activity.currentFocus?.let {
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    /**
     * ソフトキーボードを非表示にする
     */
    private fun hideKeyboard() {
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Each id must exist in the calling subclass's inflated layout.
     */
    protected fun setNavi() {
        setDrawerLayout(R.id.drawer_layout)
        setNavigationView(R.id.nav_view)
        setDefaultToolbar(R.id.toolbar)
        setBottomNavigation(R.id.bottom_navigation)
    }

    protected fun setupBackAction() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reading the property runs its getter, which builds and shows the leave
                // confirmation. Because the callback is enabled, back no longer finishes the
                // activity directly.
                backButtonAction
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    fun showAlert(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * システムバックボタン押下時の処理
     */
    val backButtonAction: Unit
        get() {
            createBackActionAlert()
                .setPositiveButton("OK") { _, _ ->
                    finish()
                }
                .setNegativeButton("キャンセル", null)
                .show()
        }

    /**
     * システムバック押下時のアラートの作成
     */
    private fun createBackActionAlert(): AlertDialog.Builder {
        // Only the title and message are set here; each caller adds its own buttons so both paths
        // share one text.
        return AlertDialog.Builder(this)
            .setTitle(getString(R.string.auth_dialog_back_title))
            .setMessage(R.string.auth_dialog_back_message)
    }

}
