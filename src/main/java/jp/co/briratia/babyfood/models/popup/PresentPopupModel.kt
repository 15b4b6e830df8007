/*
 * Allows the present popup only while it has not been shown and the app has been launched at least
 * four times.
 */
package jp.co.briratia.babyfood.models.popup

import android.content.Context

import jp.co.briratia.babyfood.models.UserModel

class PresentPopupModel {

    fun canShowPresentPopup(context: Context): Boolean {
        return if (UserModel.isPresentPopupDisplayed(context)) {
            false
        } else {
            UserModel.getLaunchAppTimes(context) >= 4
        }
    }
}
