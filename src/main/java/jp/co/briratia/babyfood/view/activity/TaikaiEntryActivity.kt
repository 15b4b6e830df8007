/*
 * Shows an entry screen inside the app's drawer, toolbar and bottom-navigation frame, whose next
 * button opens TaikaiConfirmActivity.
 */
package jp.co.briratia.babyfood.view.activity

import android.os.Bundle
import android.view.View
import jp.co.briratia.babyfood.R

class TaikaiEntryActivity : ApplicationAbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpView()
        setupButton()
    }

    private fun moveToTaikaiConfirm() {
        startActivity(
            TaikaiConfirmActivity.createIntent(this)
        )
    }

    private fun setUpView() {
        // The layout must be set first so the drawer, toolbar and navigation IDs can be found in
        // it.
        setContentView(R.layout.activity_taikai_entry)
        setDrawerLayout(R.id.drawer_layout)
        setNavigationView(R.id.nav_view)
        setDefaultToolbar(R.id.toolbar)
        setBottomNavigation(R.id.bottom_navigation)
    }

    private fun setupButton() {
        findViewById<View>(R.id.next_button).setOnClickListener { moveToTaikaiConfirm() }
    }

}
