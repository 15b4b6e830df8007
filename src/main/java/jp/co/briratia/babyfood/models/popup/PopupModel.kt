/*
 * Offers every popup display check through one object, passing each call unchanged to one of three
 * sub-models it creates for itself. The sub-models keep no fields, so each answer is worked out
 * afresh from UserModel and stored data at call time.
 */
package jp.co.briratia.babyfood.models.popup

import android.content.Context

import jp.co.briratia.babyfood.models.event.AuthEventName

class PopupModel {

    private val createAccountPopupModel = CreateAccountPopupModel()
    private val babyDownloadPopupModel = BabyDownloadPopupModel()
    private val presentPopupModel = PresentPopupModel()

    fun canShowFirstCreateAccountPopup(context: Context, from: AuthEventName?): Boolean {
        return createAccountPopupModel.canShowFirstCreateAccountPopup(context, from)
    }

    fun canShowPresentPopup(context: Context): Boolean {
        return presentPopupModel.canShowPresentPopup(context)
    }

    fun canShowAccountRegisterPopup(context: Context): Boolean {
        return createAccountPopupModel.canShowAccountRegisterPopup(context)
    }

    fun canShowBabyDownloadPopup(context: Context): Boolean {
        return babyDownloadPopupModel.canShowBabyDownloadPopup(context)
    }
}
