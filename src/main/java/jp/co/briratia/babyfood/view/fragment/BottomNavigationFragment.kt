/*
 * Shows the bottom tab bar that switches between the app's top-level screens, and marks the
 * present tab with a badge when remote config asks for one. The selected tab lives in the
 * companion object, so every screen that hosts this fragment shows the same tab and a tap starts
 * that tab's activity through moveTab. The badge check compares a date string from
 * RemoteConfigManager with the one last saved in UserModel, and moveTab saves the current string
 * when the present tab is opened, which turns the badge off until the remote value changes.
 */
package jp.co.briratia.babyfood.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.common.RemoteConfigManager
import jp.co.briratia.babyfood.enumerate.RemoteConfigKey
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.view.activity.BrowserActivity
import jp.co.briratia.babyfood.view.activity.FavoriteActivity
import jp.co.briratia.babyfood.view.activity.HomeActivity
import jp.co.briratia.babyfood.view.activity.IngredientListActivity
import jp.co.briratia.babyfood.view.activity.SearchActivity
import org.joda.time.LocalDate

/**
 * 画面下部に表示するナビゲーションバーのFragment
 */
class BottomNavigationFragment : Fragment() {

    /**
     * Each raw value is the tab's index in the layout's TabLayout, so tabs must stay in this order
     * there.
     */
    enum class TabPosition constructor(val raw: Int) {
        HOME(0),
        PRESENT(1),
        SEARCH(2),
        INGREDIENT_LIST(3),
        FAVORITE(4),
    }

    private var intent: Intent? = null

    companion object {

        /**
         * Lives in the companion object and so outlives each fragment instance; the next screen's
         * fragment reads it to highlight the same tab.
         */
        var currentTabPosition = TabPosition.HOME

        // 初回のonResumeでのみ、遅延してバッジ表示を再判定する
        var isFirstInitialization = true

        @JvmStatic
        fun newInstance(): BottomNavigationFragment {
            return BottomNavigationFragment()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_navigation, container, false)
    }

    /**
     * The badge is refreshed on every resume because moveTab may have saved a new seen value while
     * another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        setTabBadgeIconIfNeeded()
        // The flag is in the companion object, so the delayed second badge check runs once per
        // process, not once per screen.
        if (isFirstInitialization) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Skipped when the screen has closed in the meantime.
                if (view != null) setTabBadgeIconIfNeeded()
            }, 2000)
            isFirstInitialization = false
        }

        // The listener from onViewCreated is attached by now, so this selection goes through
        // onTabSelected and moveTab, which starts that tab's activity.
        if (currentTabPosition.raw != getTabLayout().selectedTabPosition) {
            val tab = getTabLayout().getTabAt(currentTabPosition.raw)
            tab?.select()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab is selected before the listener is attached, so highlighting the stored tab on
        // creation does not start an activity.
        val tab = getTabLayout().getTabAt(currentTabPosition.raw)
        tab?.select()

        getTabLayout().addOnTabSelectedListener(getTabSelectedListener())
    }

    /**
     * Selecting a tab from code goes through the listener as a tap would; selecting the tab that
     * is already selected ends in onTabReselected instead.
     */
    fun changeSelectedTab(tabPosition: TabPosition) {
        val tab = getTabLayout().getTabAt(tabPosition.raw)
        tab?.select()
    }

    /**
     * Saves the tab before starting its activity so the fragment in the new screen highlights it.
     */
    fun moveTab(tabPosition: TabPosition) {
        currentTabPosition = tabPosition
        startActivityBy(tabPosition)
        if (tabPosition == TabPosition.PRESENT) {
            setLastShowBadgeOnPresentTabStartDate()
        }
    }

    /**
     * requireView throws when the fragment has no view, so this works only between onViewCreated
     * and the view's destruction.
     */
    private fun getTabLayout(): TabLayout {
        return requireView().findViewById(R.id.bottom_nav_tabs)
    }

    private fun getTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Starts the current tab's activity again, with CLEAR_TOP set in startActivityBy.
                moveTab(currentTabPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // nop
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A missing tab maps to HOME, as does a position no enum value has; position 3
                // becomes INGREDIENT_LIST.
                val tabPosition = tab?.position ?: TabPosition.HOME.raw
                val newTabPosition: TabPosition = TabPosition.values().firstOrNull {
                    it.raw == tabPosition
                } ?: TabPosition.HOME
                moveTab(newTabPosition)
            }
        }
    }

    private fun startActivityBy(tabPosition: TabPosition) {
        intent = when (tabPosition) {
            TabPosition.HOME -> HomeActivity.createIntent(activity)
            TabPosition.PRESENT -> BrowserActivity.createPresentTabIntent(
                    activity,
                    "https://media.example/ad/401270",
                    getString(R.string.title_activity_present))
            TabPosition.SEARCH -> SearchActivity.createIntent(activity)
            TabPosition.INGREDIENT_LIST -> IngredientListActivity.createIntent(requireActivity())
            TabPosition.FAVORITE -> FavoriteActivity.createIntent(activity)
        }
        // Any activities above an existing instance of the target in the task are closed, so
        // switching tabs does not keep piling screens up.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun setTabBadgeIconIfNeeded() {
        setPresentTabBadgeIconIfNeeded()
    }

    private fun setPresentTabBadgeIconIfNeeded() {
        val iconResId = if (needsBadge()) {
            R.drawable.bottom_nav_present_badge
        } else {
            R.drawable.bottom_nav_present
        }
        // The badge is the background of the tab's custom view; the safe calls mean a missing tab
        // or a tab without a custom view is left as it is.
        requireView().findViewById<TabLayout?>(R.id.bottom_nav_tabs)?.getTabAt(TabPosition.PRESENT.raw)?.customView?.background = ResourcesCompat.getDrawable(resources, iconResId, null)
    }

    /**
     * Shows the badge only when the remote date string is non-empty, differs from the string saved
     * when the present tab was last opened, parses as a LocalDate and is not after today.
     */
    private fun needsBadge(): Boolean {
        val showBadgeOnPresentTabStartDate = getShowBadgeOnPresentTabStartDate()
        val lastShowBadgeOnPresentTabStartDate = UserModel.getLastShowBadgeOnPresentTabStartDate(activity)
        if (showBadgeOnPresentTabStartDate.isEmpty()
                || showBadgeOnPresentTabStartDate == lastShowBadgeOnPresentTabStartDate) {
            return false
        }

        // A value that does not parse is reported to Crashlytics and means no badge, not a crash.
        val showBadgeOnPresentTabStartLocalDate: LocalDate = try {
            LocalDate.parse(showBadgeOnPresentTabStartDate)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }

        return !showBadgeOnPresentTabStartLocalDate.isAfter(LocalDate.now())
    }

    private fun getShowBadgeOnPresentTabStartDate(): String {
        return RemoteConfigManager.getStringValue(RemoteConfigKey.SHOW_BADGE_ON_PRESENT_TAB_START_DATE)
    }

    /**
     * Storing the current remote value makes needsBadge's equality test true, so the badge stays
     * off until the remote value changes.
     */
    private fun setLastShowBadgeOnPresentTabStartDate() {
        val showBadgeOnPresentTabStartDate = getShowBadgeOnPresentTabStartDate()
        UserModel.setLastShowBadgeOnPresentTabStartDate(activity, showBadgeOnPresentTabStartDate)
    }

}
