/*
 * Allows the baby download popup only if it has not been shown yet and the app has been launched
 * at least twice.
 */
package jp.co.briratia.babyfood.models.popup

import android.content.Context

import jp.co.briratia.babyfood.models.UserModel

class BabyDownloadPopupModel {

    fun canShowBabyDownloadPopup(context: Context): Boolean {
        return if (UserModel.isBabyDownloadPopupDisplayed(context)) {
            false
        } else {
            UserModel.getLaunchAppTimes(context) >= 2
        }
    }
}
