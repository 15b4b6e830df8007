/*
 * Request body for account deletion. Gson serializes it under snake_case keys, and app always
 * holds one fixed value.
 */
package jp.co.briratia.babyfood.models.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TerminateDataModel {

    @SerializedName("firebase_uid")
    @Expose
    var firebaseUid: String? = null

    @SerializedName("env")
    @Expose
    var env: String? = null

    @SerializedName("app")
    @Expose
    val app: String = "babyfood"

    @SerializedName("email")
    @Expose
    var email: String? = null

}
