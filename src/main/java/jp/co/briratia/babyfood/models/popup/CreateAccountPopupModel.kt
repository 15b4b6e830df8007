/*
 * Decides whether the two account-creation popups may appear, using flags kept by UserModel and,
 * for the register popup, whether Realm holds any food record.
 */
package jp.co.briratia.babyfood.models.popup

import android.content.Context

import jp.co.briratia.babyfood.RealmManager
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.entities.EatenEntity
import jp.co.briratia.babyfood.models.entities.EatingMemoEntity
import jp.co.briratia.babyfood.models.event.AuthEventName

class CreateAccountPopupModel {

    fun canShowFirstCreateAccountPopup(context: Context, from: AuthEventName?): Boolean =
        when {
            UserModel.isCreateAccount(context)                                          -> false
            // Matches on the mapped string, so only AfterTutorial suppresses the popup; a null
            // from gives null, fails the match and falls through to true.
            from?.regFromParamValue() == AuthEventName.AfterTutorial.regFromParamValue() -> false
            else                                                                        -> true
        }


    fun canShowAccountRegisterPopup(context: Context): Boolean {
        // Conditions run top to bottom, so the flag checks end the call before the database is
        // queried.
        return when {
            // すでにアカウント登録済み
            UserModel.isCreateAccount(context) -> false
            // すでにアカウント登録ポップアップを表示済み
            UserModel.isIngredientPopupDisplayed(context) -> false
            // 食材の入力がない
            !isIngredientRecordExist() -> false
            else -> true
        }
    }

    /**
     * True when EatenEntity or EatingMemoEntity has at least one row; findFirst returns null for
     * an empty table.
     */
    private fun isIngredientRecordExist(): Boolean {
        RealmManager.instance.defaultRealm.let { realm ->
            val eatenEntity = realm.where(EatenEntity::class.java).findFirst()
            val eatingMemoEntity = realm.where(EatingMemoEntity::class.java).findFirst()
            return eatenEntity != null || eatingMemoEntity != null
        }
    }

}
