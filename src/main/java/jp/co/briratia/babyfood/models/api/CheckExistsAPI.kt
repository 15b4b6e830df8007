/*
 * Asks the check-exists endpoint whether an account exists for a Firebase uid. It builds the
 * request from a UserModel with fixed env and app values, sends it through an asynchronous
 * Retrofit call, and reports the result or error through the optional callbacks.
 */
package jp.co.briratia.babyfood.models.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject

import jp.co.briratia.babyfood.models.api.entities.UserModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * check-exists呼び出し用
 */
class CheckExistsAPI : APIConnector() {

    /**
     * Both callbacks are optional. A non-2xx response goes to onFailure as an HttpException.
     */
    fun get(uid: String, onComplete: ((isExists: Boolean) -> Unit)? = null, onFailure: ((throwable: Throwable) -> Unit)? = null) {
        val userModel = UserModel().apply {
            firebaseUid = uid
            env = "prod"
            app = "babyfood"
        }
        // The model is round-tripped through a JSON string to get the Gson JsonObject passed to
        // checkExists.
        val json = Gson().toJson(userModel)
        val jsonObject = Gson().fromJson(json, JsonObject::class.java)
        APIConnector().provideBriratiaApi()
            .checkExists(jsonObject)
            .enqueue(object : Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!response.isSuccessful) {
                        // 失敗
                        onFailure?.invoke(HttpException(response))
                        return
                    }
                    val json = response.body()
                    // A null body or an absent "Exists" field leaves isExists null, which reaches
                    // onFailure as a NoSuchFieldException. For example, a body of {"Exists":
                    // false} calls onComplete(false).
                    val isExists = json?.get("Exists")?.asBoolean
                    if (isExists != null) {
                        // 成功
                        onComplete?.invoke(isExists)
                    } else {
                        onFailure?.invoke(NoSuchFieldException("check-existsから想定しない値が返却されました。"))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // リクエストに失敗
                    // Network failures are logged to Crashlytics before onFailure runs.
                    FirebaseCrashlytics.getInstance().log("check-existsへの通信に失敗しました。")
                    onFailure?.invoke(t)
                }
            })
    }
}
