/*
 * Base activity that reruns the update check on every resume, and shows a dialog asking the user
 * to update when the update flow returns without success.
 */
package jp.co.briratia.es.latest_app_version_notification

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

abstract class ForceUpdaterActivity : AppCompatActivity() {
    private val forceUpdater: ESLatestAppVersionNotification =
        ESLatestAppVersionNotification.instance

    protected var alertDialog: AlertDialog? = null

    override fun onResume() {
        super.onResume()
        forceUpdater.showUpdateIfNeeded(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (forceUpdater.isUpdateCanceled(requestCode, resultCode)) {
            // The dialog is built only once and then reused, so repeated cancellations show the
            // same dialog instead of creating new ones.
            if (alertDialog == null) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("アップデートを行ってください。")
                    .setMessage("ストアより最新バージョンのアプリにアップデートしてください。")
                alertDialog = builder.create()
            }
            alertDialog?.show()
        }
    }
}
