/*
 * Provides the shared base for the app's screens: a navigation drawer, a toolbar whose home button
 * opens it, optional bottom tabs, in-app web pages, sharing, and a two-press back action that
 * moves the task to the background. Subclasses wire it up by passing view ids to setDrawerLayout,
 * setNavigationView, setDefaultToolbar and setBottomNavigation. setDrawerLayout must run first,
 * because the menu handler, openDrawer and the back callback all use the drawer it stores. Menu
 * taps either build an Intent that is started after the drawer closes, or start their own screen
 * through launchWebView or launchShare.
 */
package jp.co.briratia.babyfood.view.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import jp.co.briratia.babyfood.BabyFoodApplication
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.enumerate.FAEventName
import jp.co.briratia.babyfood.models.event.AuthEventName
import jp.co.briratia.babyfood.view.activity.auth.SignupProvidersActivity
import jp.co.briratia.babyfood.view.activity.user.UserInfoActivity
import jp.co.briratia.babyfood.view.fragment.BottomNavigationFragment
import jp.co.briratia.babyfood.view.parts.form.DfpFloatingBannerViewEventListener
import jp.co.briratia.es.authentication.ESFirebaseAuth

/**
 * アプリ共通のActivity
 */
open class ApplicationAbstractActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    DfpFloatingBannerViewEventListener {

    /**
     * True only during the two seconds after a first back press; the back callback reads it to
     * decide whether this press moves the task back.
     */
    private var mDoubleBackToExitPressedOnce: Boolean = false
    /**
     * Set by setDrawerLayout; if it has not run, using this field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDrawerLayout: DrawerLayout
    /**
     * Kept so a later setOnBackPressedAction call can remove the earlier callback before adding
     * its own.
     */
    private var mBackButtonCallback: OnBackPressedCallback? = null

    /** 下部タブ */
    private var mBottomNavigationFragment: BottomNavigationFragment? = null

    /**
     * NavigationViewタップイベント
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Stays null for web page, share and unmatched items, since those start their own screen
        // or start nothing.
        var intent: Intent? = null
        when (item.itemId) {
            R.id.action_recommend_app_papaninaru -> {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.app_link_papaninaru))
                )
            }
            R.id.action_recommend_app_ninarubaby -> {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.app_link_ninarubaby))
                )
            }
            R.id.action_recommend_app_kidsdoctor -> {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.app_link_kidsdoctor))
                )
            }
            R.id.action_recommend_app_ninarupocke -> {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.app_link_ninarupocke))
                )
            }
            R.id.action_faq -> {
                this.launchWebView(item.title.toString(), "https://app-vendor.example/product/babyfood/faq")
            }
            R.id.action_terms -> {
                this.launchWebView(item.title.toString(), "https://app-vendor.example/product/babyfood/policy")
            }
            R.id.action_privacy_policy -> {
                this.launchWebView(item.title.toString(), "https://app-vendor.example/privacy")
            }
            R.id.action_contact -> {
                this.launchWebView(item.title.toString(), "https://app-vendor.example/product/babyfood/contact")
            }
            R.id.action_share -> {
                launchShare()
            }
            R.id.action_signup -> {
                FAEventName.MENU_REGISTRATION_TAP.sendEvent(applicationContext)
                intent = SignupProvidersActivity.createIntent(this)
                intent.putExtra("transferSourceSignupActivityName", AuthEventName.RegFromMenu.toString())
            }
            R.id.action_user_info -> {
                FAEventName.MENU_USERINFO_TAP.sendEvent(applicationContext)
                intent = UserInfoActivity.createIntent(this)
            }
            R.id.action_edit_child_birthday -> {
                intent = ChildInfoEditActivity.createIntent(this)
            }
        }
        // Runs for every item, including ids not matched above, so the drawer always closes after
        // a tap.
        mDrawerLayout.closeDrawer(GravityCompat.START)

        if (intent != null) {
            startActivity(intent)
        }

        // Returning false tells NavigationView not to show the tapped item as selected.
        return false
    }

    /**
     * フローティングバナータップイベント
     */
    override fun onClickFloatingBanner(isBrowseInApp: Boolean, linkUrl: String) {
        // An in-app link opens BrowserActivity with an empty title; any other link goes to
        // whichever app handles ACTION_VIEW for the URL.
        val intent: Intent = if (isBrowseInApp) {
            BrowserActivity.createIntent(this, linkUrl, "", false)
        } else {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(linkUrl)
            )
        }
        startActivity(intent)
    }

    /*
     * メニューの表示
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home button shows the menu icon set in setDefaultToolbar, so it opens the drawer
        // instead of navigating up.
        if (id == android.R.id.home) {
            openDrawer()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Drawerを設定する
     */
    protected fun setDrawerLayout(drawerId: Int) {
        mDrawerLayout = findViewById(drawerId)
    }

    /**
     * NavigationViewを設定する
     */
    protected fun setNavigationView(navigationId: Int) {
        val navigationView = findViewById<NavigationView>(navigationId)
        navigationView.setNavigationItemSelectedListener(this)
        // アイコンに色付けしないよう、nullを指定。
        navigationView.itemIconTintList = null

        // Both helpers look the NavigationView up again by the same id rather than taking the
        // instance found here.
        setAuthMenu(navigationId)
        setVersionInfo(navigationId)
    }

    /**
     * ツールバーを設定する
     */
    protected fun setDefaultToolbar(toolbarId: Int) {
        setSupportActionBar(findViewById<Toolbar>(toolbarId))

        // The cast throws if toolbarId does not resolve to a Toolbar in the current layout.
        val actionBar = supportActionBar as ActionBar
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu_lines)
    }

    /**
     * Drawerを開く
     */
    protected fun openDrawer() {
        // isFirstMenuOpen lives in the companion object, so the screen-view event is sent once per
        // process, not once per activity.
        if (isFirstMenuOpen) {
            FAEventName.MENU_SCREENVIEW.sendEvent(this)
            isFirstMenuOpen = false
        }

        mDrawerLayout.openDrawer(Gravity.LEFT)
    }

    /**
     * WebViewを起動する
     */
    protected fun launchWebView(title: String?, link: String?) {
        val application = (this.application as BabyFoodApplication)
        // Query parameters are added after any the link already has, with values encoded by
        // Uri.Builder, so a version name with spaces stays a valid URL.
        val uri = Uri.parse(link).buildUpon()
        uri.appendQueryParameter("es-theme-switcher", "es-plain")
        uri.appendQueryParameter("es-app-name", application.name)
        uri.appendQueryParameter("es-app-version", application.versionName)
        uri.appendQueryParameter("es-build-id", application.versionCode.toString())
        uri.appendQueryParameter("es-platform", Build.VERSION.RELEASE)
        uri.appendQueryParameter("es-device", Build.DEVICE)
        val dest = uri.build().toString()

        this.startActivity(
            BrowserActivity.createIntent(this, dest, title, false)
        )
    }

    /**
     * 下部タブを設定する
     */
    protected fun setBottomNavigation(bottomNavigationId: Int) {
        // Adds the fragment only when the container is empty. A fragment already there, for
        // example restored after recreation, is the one that changeSelectedTab and moveTab use.
        mBottomNavigationFragment = supportFragmentManager.findFragmentById(bottomNavigationId) as BottomNavigationFragment?
        if (mBottomNavigationFragment == null) {
            // フラグメント動的追加
            // 下部タブ設置
            mBottomNavigationFragment = BottomNavigationFragment.newInstance()
            // replace puts the new fragment into the empty container; commit is asynchronous, so
            // the fragment is not attached until the transaction runs.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(
                bottomNavigationId, mBottomNavigationFragment!!
            )
            fragmentTransaction.commit()
        }
    }

    /**
     * 選択ボトムタブを変更する
     */
    fun changeSelectedTab(tabPosition: BottomNavigationFragment.TabPosition?) {
        // 下部タブのないアクティビティでは何もしない。
        mBottomNavigationFragment?.changeSelectedTab(tabPosition!!)
    }

    /**
     * ボトムタブの画面へ移動する
     */
    protected fun moveTab(tabPosition: BottomNavigationFragment.TabPosition?) {
        // 下部タブのないアクティビティでは何もしない。
        mBottomNavigationFragment?.moveTab(tabPosition!!)
    }

    /**
     * 共有を起動
     */
    private fun launchShare() {
        try {
            val application = (this.application as BabyFoodApplication)
            // Each %n is the platform line separator, giving the text, a blank line, a store label
            // and its URL, then another blank line, label and URL.
            val versionInfo = String.format(
                "%s%n%nGooglePlay%n%s%n%nAppStore%n%s",
                "手作り離乳食\n初期・中期・後期レシピが740以上の無料アプリ",
                application.playStoreUrl,
                application.appStoreUrl
            )

            // Opens the system chooser with the text as plain text; any failure, such as the
            // application not being a BabyFoodApplication, is only logged and nothing is shared.
            val builder = ShareCompat.IntentBuilder.from(this)
            builder.setText(versionInfo)
            builder.setType("text/plain")
            builder.startChooser()
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }

    /**
     * 認証メニューを制御する
     */
    fun setAuthMenu(navigationId: Int) {
        val navigationView = findViewById<NavigationView>(navigationId)
        // Both items are hidden before the asynchronous check, so if the callback never runs
        // neither item shows; afterwards exactly one of them is visible.
        navigationView.menu.findItem(R.id.action_user_info).isVisible = false
        navigationView.menu.findItem(R.id.action_signup).isVisible = false

        ESFirebaseAuth.getInstance(applicationContext).getUserIfVerified { user ->
            if (user == null) {
                // 新規登録メニューを表示する
                navigationView.menu.findItem(R.id.action_signup).isVisible = true
            } else {
                // ユーザ情報メニューを表示する
                navigationView.menu.findItem(R.id.action_user_info).isVisible = true
            }
        }
    }

    private fun setVersionInfo(navigationId: Int) {
        try {
            val info = packageManager.getPackageInfo(
                packageName, PackageManager.GET_META_DATA
            )
            // Builds a label such as "version: 1.2.0(34)" for a version name 1.2.0 and code 34.
            val versionInfo = "version: " + info.versionName + "(" + info.versionCode + ")"

            val navigationView: NavigationView = findViewById(navigationId)
            navigationView.menu.findItem(R.id.app_version).title = versionInfo
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught; any other error, such as a missing app_version
            // item, is thrown to the caller.
            e.printStackTrace()
        }
    }

    /**
     * 戻るボタン挙動の設定を行う。
     * バックボタンでアプリを完全に閉じる導線を追加したい場合に下記設定を行う。
     */
    protected fun setOnBackPressedAction(activity: ApplicationAbstractActivity?) {
        // Clears any leftover first-press state, so each new setup starts needing two presses.
        mDoubleBackToExitPressedOnce = false
        // A later call, e.g. on each resume, replaces the callback of the one before.
        mBackButtonCallback?.remove()
        // The callback is enabled from the start, so it takes every back press and none of its
        // branches falls back to the default finish behaviour.
        mBackButtonCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // An open drawer is only closed and does not count as a first press.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START)
                } else if (mDoubleBackToExitPressedOnce) {
                    // アプリをバックグラウンドへ移動
                    moveTaskToBack(true)
                } else {
                    // Stays true while the toast shows (2 seconds), so only a second press within
                    // that time moves the task to the back.
                    mDoubleBackToExitPressedOnce = true
                    // Each first press posts its own reset; a reset posted earlier can clear the
                    // flag sooner than two seconds after a later first press.
                    Handler(Looper.getMainLooper()).postDelayed({ mDoubleBackToExitPressedOnce = false }, 2000)
                    Toast.makeText(
                        activity,
                        getString(R.string.bottom_navigation_app_close),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Throws if activity is null; activity is the lifecycle owner, so the dispatcher drops the
        // callback when that activity is destroyed.
        this.onBackPressedDispatcher.addCallback(activity!!, mBackButtonCallback!!)
    }

    /**
     * 戻るボタン挙動の設定を行う。
     * バックボタンでアプリを完全に閉じる導線を追加したい場合に下記設定を行う。
     */
    protected fun setOnBackPressedAction(
        activity: ApplicationAbstractActivity?,
        addAppCloseEventToTopFragment: Boolean
    ) {
        // With false, nothing is registered or removed, so any callback added earlier stays
        // active.
        if (!addAppCloseEventToTopFragment) {
            return
        }

        // アプリを閉じる挙動あり
        setOnBackPressedAction(activity)
    }

    companion object {
        /**
         * Shared by every instance of every subclass for the life of the process; it is reset only
         * when the process restarts.
         */
        private var isFirstMenuOpen = true
    }
}
