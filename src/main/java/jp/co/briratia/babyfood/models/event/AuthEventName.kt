/*
 * Lists sign-in and account actions plus the places a registration can start from, and maps each
 * start place to a short source string.
 */
package jp.co.briratia.babyfood.models.event

enum class AuthEventName {
    ChangeEmail,
    ChangePassword,
    Signup,
    Signup3rdParty,
    Signin,
    RegFromPopup,
    RegFromMenu,
    RegFrom1stPopup,
    RegFromIngreListPopup,
    ActivatePopup,
    AfterTutorial,
    HomeBackUpBanner,
    IngredientListBackUpBanner;

    /**
     * Only start places get a string; ChangeEmail, ChangePassword, Signup, Signup3rdParty and
     * Signin all fall to else and share the empty string.
     */
    fun regFromParamValue(): String =
        when (this) {
            RegFromPopup              -> "popup"
            RegFromMenu               -> "menu"
            RegFrom1stPopup           -> "1stpopup"
            RegFromIngreListPopup     -> "ingreListpopup"
            ActivatePopup             -> "activatepopup"
            AfterTutorial             -> "tutorial_lp"
            HomeBackUpBanner          -> "home_backup"
            IngredientListBackUpBanner  -> "ingrelist_backup"
            else                      -> ""
        }
}
