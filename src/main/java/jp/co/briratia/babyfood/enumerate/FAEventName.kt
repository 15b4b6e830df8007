/*
 * Names every analytics event the app logs and sends it to Firebase Analytics. Each constant holds
 * the exact event name string, which is logged unchanged, trailing underscore included. sendEvent
 * is the entry point: with a non-null context it stores the analytics instance in a field,
 * refreshes user properties from the child, user, eaten and memo models, copies the given string
 * parameters into a Bundle and logs the event. setUserProperty relies on sendEvent assigning that
 * field first.
 */
package jp.co.briratia.babyfood.enumerate

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Date

import jp.co.briratia.babyfood.common.DateUtil
import jp.co.briratia.babyfood.models.ChildModel
import jp.co.briratia.babyfood.models.EatenModel
import jp.co.briratia.babyfood.models.EatingMemoModel
import jp.co.briratia.babyfood.models.UserModel

/**
 * The constructor value is private, so the Firebase name is only used inside sendEvent; callers
 * pick a constant, not a string.
 */
enum class FAEventName(private val eventName: String) {

    // 開始時
    TAPSTARTAPPBUTTON_TUTORIAL("tapStartAppButton_Tutorial"),
    TAPSTARTNOTSETAPPBUTTON_TUTORIAL("tapStartNotsetAppButton_Tutorial"),
    TAPREGISTERBIRTHDAYBUTTON_SETTING("tapRegisterBirthdayButton_Setting"),

    // ホーム画面
    HOME_SCREENVIEW("Home_ScreenView"),
    TAPTODAYRECIPE_HOME("tapTodayRecipe_Home"),
    TAPRECIPE_HOME_("tapRecipe_Home_"),
    TAPFIRSTPERIODRECIPELIST_HOME("tapFirstPeriodRecipeList_Home"),
    TAPMEDIUMPERIODRECIPELIST_HOME("tapMediumPeriodRecipeList_Home"),
    TAPLATTERPERIODRECIPELIST_HOME("tapLatterPeriodRecipeList_Home"),
    TAPINGRERECIPELISTBUTTON_HOME("tapIngreRecipeListButton_Home"),
    TAPPICKUPARTICLE_HOME("tapPickUpArticle_Home"),
    TAPINGRERECIPEMODAL1_HOME("tapIngreRecipeModal1_Home"),
    TAPINGRERECIPEMODAL2_HOME("tapIngreRecipeModal2_Home"),
    TAPINGRERECIPEMODAL3_HOME("tapIngreRecipeModal3_Home"),
    REGISTRATION_POPUP_1ST_SCREENVIEW("Registration_Guide_1st_ScreenView"),
    REGISTRATION_POPUP_1ST_TAP("Registration_Guide_1st_Tap"),
    NINARUBABY_DOWNLOAD_POPUP_SHOW("Ninarubaby_Download_Guide_Show"),
    NINARUBABY_DOWNLOAD_POPUP_TAP("Ninarubaby_Download_Guide_Tap"),

    // 離乳期からレシピ作る画面
    TAPPERIOD_PERIODRECIPELIST_("tapPeriod_PeriodRecipeList_"),
    TAPRECIPE_PERIODRECIPELIST_("tapRecipe_PeriodRecipeList_"),

    // 検索画面
    SEARCH_SCREENVIEW("Search_ScreenView"),
    TAPSEARCHBUTTON_SEARCH("tapSearchButton_Search"),
    TAPRECIPE_SEARCHRECIPELIST_("tapRecipe_SearchRecipeList_"),

    // 食材リスト
    INGREDIENT_LIST_SCREENVIEW("FoodList_ScreenView"),
    INGREDIENT_LIST_TAP_WARNING("FoodList_Tap_Warning"),
    TAPINGRERECIPELIST_INGRELIST_("tapIngreRecipeList_IngreList_"),
    TAPINGRECATEGORY_INGRELIST_("tapIngreCategory_IngreList_"),
    TAPINGREEATENCHECK_INGRELIST("tapIngreEatenCheck_IngreList"),
    TAPINGREMEMO_INGRELIST("tapIngreMemo_IngreList"),
    TAPPERIOD_INGRERECIPELIST_("tapPeriod_IngreRecipeList_"),
    TAPSAVEMEMO_INGRELIST_("tapSaveMemo_IngreList_"),
    REGISTRATION_POPUP_INGRELIST_SCREENVIEW("Registration_Guide_IngreList_ScreenView"),
    REGISTRATION_POPUP_INGRELIST_TAP("Registration_Guide_IngreList_Tap"),

    // 食材レシピリスト
    TAPRECIPE_INGRERECIPELIST("tapRecipe_IngreRecipeList"),

    // お気に入り
    FAVORITE_SCREENVIEW("Favorite_ScreenView"),
    TAPARTICLE_FAVOLIST_("tapArticle_FavoList_"),
    TAPRECIPE_FAVOLIST_("tapRecipe_FavoList_"),
    TAPCATEGORY_FAVOLIST_("tapCategory_FavoList_"),

    // レシピ詳細
    RECIPE_DETAIL_SCREEN_VIEW("RecipeDetail_ScreenView"),
    TAPINGRERECIPELISTLINK_RECIPE("tapIngreRecipeListLink_Recipe"),
    TAPRECIPELINK_RECIPE("tapRecipeLink_Recipe"),
    TAPLINESHARELINK_RECIPE_("tapLineShareLink_Recipe_"),
    TAPTWITTERSHARELINK_IN_RECIPE_("tapTwitterShareLink_in_Recipe_"),
    TAPFACEBOOKSHARELINK_RECIPE_("tapFacebookShareLink_Recipe_"),
    TAPPICKUPARTICLE_RECIPE("tapPickUpArticle_Recipe"),
    RECIPE_FAVORITE_REMOVE("Favorite_Remove"),
    RECIPE_FAVORITE_ADD("Favorite_Add"),
    TAPFAVONAVIBUTTON_ARTICLE_("tapFavoNaviButton_Article_"),
    TAPSHARENAVIBUTTON_ARTICLE_("tapShareNaviButton_Article_"),

    // プレゼント画面
    PRESENT_SCREENVIEW("Present_ScreenView"),

    // プレゼントポップアップ
    PRESENT_POPUP_SCREENVIEW("PresentPopup_ScreenView"),
    PRESENT_POPUP_TAP("PresentPopup_Tap_Open"),

    // メニュー
    MENU_SCREENVIEW("Menu_ScreenView"),
    MENU_REGISTRATION_TAP("Menu_Registration_Tap"),

    // 会員登録
    REGISTRATION_SUCCESS("Registration_success"),
    REGISTRATION_FAIL("Registration_fail"),
    REGISTRATION_LOGIN_TAP("Registration_Login_Tap"),
    REGISTRATION_SNSBUTTON_TAP("Registration_SnsButton_Tap"),
    REGISTRATIONCOMPLETE_POPUP_SHOW("RegistrationComplete_Popup_Show"),

    // ログイン
    USERLOGIN_SUCCESS("UserLogin_success"),
    USERLOGIN_FAIL("UserLogin_fail"),

    // パスワードリセット
    PASSWORDRESET_SUBMIT("PasswordReset_submit"),

    //　再送信ダイアログメール
    CONFORMATIONEMAIL_POPUP_NOTTAP("ConformationEmail_Popup_NotTap"),

    // ユーザー情報
    MENU_USERINFO_TAP("Menu_UserInfo_Tap"),
    USERINFO_MAILCHANGE_TAP("UserInfo_MailChange_Tap"),
    MAILCHANGE_SUBMITBUTTON_TAP("MailChange_submitButton_Tap"),

    // 会員登録ガイド
    REGISTRATION_GUIDE_SCREENVIEW("Registration_Guide_ScreenView"),
    REGISTRATION_GUIDE_TAP("Registration_Guide_Tap"),
    REGISTRATION_TAIKAI_COMPLETE("RegistrationTaikai_Popup_Tap"),

    // アプリ登録
    REGISTRATION_SCREENVIEW("Registration_ScreenView"),
    REGISTRATION_GUIDE_ACTIVATE_SCREENVIEW("Registration_Guide_Activate_ScreenView"),
    REGISTRATION_GUIDE_ACTIVATE_TAP("Registration_Guide_Activate_Tap"),

    // アクティベート
    REGISTRATION_TUTORIAL_LP_SCREENVIEW("Registration_Tutorial_Lp_ScreenView"),
    REGISTRATION_TUTORIAL_LP_CLOSE("Registration_Tutorial_Lp_Close"),

    // 食べたものチェック機能アナリティクス
    INGRELIST_REGISTRATION_BACKUP_TAP("IngreList_Registration_Backup_Tap"),
    HOME_REGISTRATION_BACKUP_TAP("Home_Registration_Backup_Tap")
    /**
     * The semicolon closes the constant list; it is required because members follow it.
     */
    ;


    /**
     * Enum constants are single shared instances, so this field belongs to one constant and
     * persists between calls; sendEvent overwrites it each time it receives a non-null context.
     */
    private var mFirebase: FirebaseAnalytics? = null

    @JvmOverloads
    fun sendEvent(context: Context?, paramsMap: Map<String, String> = emptyMap()) {
        // A null context makes the call a no-op: no user properties are updated and no event is
        // logged.
        if (context != null) {
            mFirebase = FirebaseAnalytics.getInstance(context)
            // User properties are written before logEvent, so they already hold the current values
            // when this event is recorded.
            setUserProperty(context)
            val bundle = Bundle()
            // Every parameter is stored as a string under its map key; since map keys are unique,
            // no Bundle entry is overwritten.
            paramsMap.forEach { entry ->
                bundle.putString(entry.key, entry.value)
            }
            // The non-null assertion relies on the assignment at the top of this block.
            mFirebase!!.logEvent(eventName, bundle)
        }

    }

    /**
     * Reads child age, launch count, first-open date, account state and the eaten and memo counts,
     * then writes each as a string user property; Booleans become "true" or "false".
     */
    private fun setUserProperty(context: Context) {
        // Only sendEvent calls this, after assigning the field, so the check passes on that path.
        if (mFirebase != null) {
            val child = ChildModel.getInstance(context)
            val launchCount: Int = UserModel.getLaunchAppTimes(context)
            val firstOpenAppDate: Date? = UserModel.getFirstOpenDate(context)
            val isUserMember: Boolean = UserModel.isCreateAccount(context)
            // For example, 2 eaten records give isFoodListCheckUser "false" and 3 give "true".
            val eatenCount = EatenModel.count()
            // チェックした項目が3個以上の場合にtrueとする
            val useCheckFoodFeature: Boolean = eatenCount >= 3
            // With no memos the count is 0 and isFoodListMemoUser is "false"; a single memo makes
            // it "true".
            val eatingMemosCount = EatingMemoModel.count()
            // 食べ物メモを1つ以上登録している場合にtrueとする
            val useEatingMemoFeature: Boolean = eatingMemosCount >= 1


            //ここにユーザーのプロパティをセットしていく
            mFirebase!!.setUserProperty("launch_times", launchCount.toString())
            // Age values come from the ChildModel instance and are sent via toString, so their
            // format follows those properties' types.
            mFirebase!!.setUserProperty("daysOld", child.daysOld.toString())
            mFirebase!!.setUserProperty("monthsOld", child.monthsOld.toString())
            mFirebase!!.setUserProperty("isRegisterUser", isUserMember.toString())
            mFirebase!!.setUserProperty("isFoodListCheckUser", useCheckFoodFeature.toString())
            mFirebase!!.setUserProperty("isFoodListMemoUser", useEatingMemoFeature.toString())
            // When no first-open date is stored, firstOpenDate is not set here, so Firebase keeps
            // any value set earlier.
            firstOpenAppDate?.let {
                mFirebase?.setUserProperty("firstOpenDate", DateUtil.dateToString(it,"yyyy/MM/dd"))
            }
        }
    }
}
