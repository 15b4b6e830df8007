/*
 * Holds app-wide constants: the asset host used for banner images and two key names.
 */
package jp.co.briratia.babyfood.utils

object AppConst{
    const val ASSETS_HOST_URL = "https://assets-cdn.example"

    const val SOURCE_IDENTITY_KEY = "transferSourceActivityName"
    const val SOURCE_SIGNUP_IDENTITY_KEY = "transferSourceSignupActivityName"
}
