/*
 * Checks the Play Store for a newer version and, when an immediate update is allowed, starts the
 * full-screen update flow on the given activity. One shared instance is created on first access.
 * showUpdateIfNeeded runs the check asynchronously, and the activity's result callback later hands
 * its codes to isUpdateCanceled, which matches them against the request code used to start the
 * flow.
 */
package jp.co.briratia.es.latest_app_version_notification

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class ESLatestAppVersionNotification {
    companion object {
        private const val requestCode = 100010
        private var cachedInstance: ESLatestAppVersionNotification? = null
        val instance: ESLatestAppVersionNotification
            get() {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                return cachedInstance ?: synchronized(this) {
                    cachedInstance ?: ESLatestAppVersionNotification().also { cachedInstance = it }
                }
            }
    }

    fun showUpdateIfNeeded(showingActivity: Activity) {
        val appUpdateManager = AppUpdateManagerFactory.create(showingActivity)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Runs later, once the check completes; if no update is available or only a flexible
        // update is allowed, nothing happens.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // Start an immediate update flow when the store offers a newer version
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    showingActivity,
                    requestCode
                )
            }
        }

        appUpdateInfoTask.addOnFailureListener { exception: Exception ->
            Log.e(javaClass.name, "update情報の取得ができませんでした", exception)
        }
    }

    /**
     * For example, a result of RESULT_CANCELED with request code 100010 gives true, while any
     * result carrying another request code gives false.
     */
    fun isUpdateCanceled(resultRequestCode: Int, resultCode: Int): Boolean {
        return resultRequestCode == requestCode && resultCode != Activity.RESULT_OK
    }
}
