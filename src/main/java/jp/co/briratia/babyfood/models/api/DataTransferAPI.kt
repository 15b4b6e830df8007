/*
 * Collects the locally stored user, child, eaten-ingredient, favorite-recipe and favorite-article
 * data into one DataTransferModel and sends it through a Retrofit API. It can also ask the same
 * API to delete an account. A single instance is held in the companion, and every data-gathering
 * helper reads the Context stored on it, which getInstance sets on each call. Both requests run
 * asynchronously through enqueue and log failures to Crashlytics. post reports its outcome through
 * optional callbacks, while deleteAccountData reports it through the companion's LiveData.
 */
package jp.co.briratia.babyfood.models.api

import android.content.Context

import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Date

import jp.co.briratia.babyfood.models.ArticleFavoriteModel
import jp.co.briratia.babyfood.models.ArticleModel
import jp.co.briratia.babyfood.models.ArticleReadModel
import jp.co.briratia.babyfood.models.ChildModel
import jp.co.briratia.babyfood.models.EatenModel
import jp.co.briratia.babyfood.models.EatingMemoModel
import jp.co.briratia.babyfood.models.IngredientModel
import jp.co.briratia.babyfood.models.RecipeFavoriteModel
import jp.co.briratia.babyfood.models.RecipeModel
import jp.co.briratia.babyfood.models.UserModel
import jp.co.briratia.babyfood.models.api.entities.ArticleFavoriteAPIEntity
import jp.co.briratia.babyfood.models.api.entities.DataTransferModel
import jp.co.briratia.babyfood.models.api.entities.IngredientEatenAPIEntity
import jp.co.briratia.babyfood.models.api.entities.RecipeFavoriteAPIEntity
import jp.co.briratia.babyfood.models.entities.TerminateDataModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The constructor is private, so getInstance is the only way to create the object, and it always
 * sets context before returning it.
 */
class DataTransferAPI private constructor() {
    companion object {
        private var instance: DataTransferAPI ? = null
        /**
         * Receives true when account deletion succeeds and false when it fails;
         * initSuccessProperty swaps in a new object, so observers of the old one stop receiving
         * results.
         */
        var isSuccessTerminateTransferAccount = MutableLiveData<Boolean>()

        @JvmStatic
        fun getInstance(context: Context): DataTransferAPI {
            return if (instance != null) {
                instance!!.context = context
                instance!!
            } else {
                instance = DataTransferAPI()
                instance!!.context = context
                instance!!
            }
        }

        fun initSuccessProperty() {
            // This replaces the object instead of clearing its value, so callers must observe the
            // new object again after calling this.
            isSuccessTerminateTransferAccount = MutableLiveData<Boolean>()


        }
    }

    /**
     * アプリ外部をまたいだデータの引き継ぎを行う場合に呼び出すAPIクラス
     */


    private lateinit var context: Context

    /**
     * APIをコールしてデータの登録を行う
     */
    fun post(uid: String) {
        // With no callbacks, a failure only reaches Crashlytics and success is silent.
        post(uid, null, null)
    }

    /**
     * APIをコールしてデータの登録を行う
     */
    fun post(uid: String, onComplete: (() -> Unit)? = null, onFailure: ((Throwable) -> Unit)? = null) {
        // A new connector is made on every request.
        val provider = APIConnector().provideBriratiaApi()
        // The whole payload is read from local storage on the calling thread before the request is
        // queued.
        val dto = DataTransferModel().apply {
            firebaseUid = uid
            // env and app are fixed strings and are not taken from build settings.
            env = "prod"
            app = "babyfood"
            email = UserModel.getEmail(this@DataTransferAPI.context)
            birthday = getBirthday()
            articleFavorite = getFavoriteArticles()
            ingredientEaten = getIngredient()
            recipeFavorite = getFavoriteRecipes()
            // Login and logout times are sent as epoch-millisecond strings, or an empty string
            // when unset.
            lastLoginTime = convertDateToTimeStr(UserModel.getLastLoginTime(this@DataTransferAPI.context))
            lastLogoutTime = convertDateToTimeStr(UserModel.getLastLogoutTime(this@DataTransferAPI.context))
            // createdAt and updatedAt are sent as null.
            createdAt = null
            updatedAt = null

        }
        provider.saveDataTransfer(dto).enqueue(object : Callback<JsonObject>{
            // Retrofit calls onResponse for any HTTP reply, so an error status goes to onFailure.
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (!response.isSuccessful) return this.onFailure(call, HttpException(response))
                onComplete?.invoke()
            }

            // Runs when no HTTP reply arrives, such as a network or parsing error, or on an error status.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("引き継ぎデータが登録できませんでした。")
                crashlytics.recordException(t)
                // The caller's callback runs only after the error has been logged.
                onFailure?.invoke(t)
            }

        })
    }

    /**
     * 日付型を文字列に変換する
     */
    private fun convertDateToTimeStr(date: Date?): String{
        // For example, a Date holding 1500 ms yields "1500", and null yields "".
        return if(date != null){
            date.time.toString()
        }else{
            ""
        }
    }

    /**
     * 生年月日を文字列に変換する
     */
    private fun getBirthday(): String{
        // A missing birthday is sent as an empty string rather than null.
        val birthday = ChildModel.getInstance(this.context).birthday
        if(birthday == null){
            return ""
        }
        // The pattern gives a four-digit year, then a two-digit month and day, separated by
        // slashes. SimpleDateFormat uses the device's default time zone.
        val format = SimpleDateFormat("yyyy/MM/dd")
        return format.format(birthday)
    }

    /**
     * 食べたもの登録情報を取得する
     */
    private fun getIngredient(): MutableList<IngredientEatenAPIEntity>{
        val ingredientEatens = mutableListOf<IngredientEatenAPIEntity>()
        // Only ingredients with an eaten record or a memo are sent. A memo alone gives isEaten
        // false with the memo text, and an eaten record alone gives an empty memo.
        IngredientModel.findAll().forEach { ingredient ->
            val eaten = EatenModel.findByIngredient(ingredient)
            val eatingMemo = EatingMemoModel.findByIngredient(ingredient)

            if(eaten != null || eatingMemo != null){
                val e = IngredientEatenAPIEntity()
                e.ingredientId = ingredient.id
                e.isEaten = eaten != null
                e.memo = if (eatingMemo != null) eatingMemo.text else ""

                ingredientEatens.add(e)
            }
        }

        return ingredientEatens
    }

    /**
     * お気に入りに保存したレシピ情報を取得する
     */
    private fun getFavoriteRecipes(): MutableList<RecipeFavoriteAPIEntity>{
        val recipeFavorites = mutableListOf<RecipeFavoriteAPIEntity>()
        // Each recipe with a favorite record yields one entry carrying that favorite's period and
        // its creation time in epoch milliseconds.
        RecipeModel.findAll().forEach { recipe ->
            val favoriteRecipe = RecipeFavoriteModel.findByRecipe(recipe)

            if(favoriteRecipe != null){
                val e = RecipeFavoriteAPIEntity()
                e.recipeId = recipe.id
                e.period = favoriteRecipe.period
                e.createdAt = convertDateToTimeStr(favoriteRecipe.createdAt)

                recipeFavorites.add(e)
            }
        }

        return recipeFavorites
    }

    /**
     * お気に入りに保存した記事情報を取得する
     */
    private fun getFavoriteArticles(): MutableList<ArticleFavoriteAPIEntity>{
        val articlesFavorites = mutableListOf<ArticleFavoriteAPIEntity>()

        // Favorites and read state are looked up by article url. Each entry merges the favorite's
        // path, title and image with the article's period flags and type.
        ArticleModel.findAll().forEach { article ->
            val articleFavorite = ArticleFavoriteModel.find(article.url)

            if(articleFavorite != null){

                val e = ArticleFavoriteAPIEntity()
                e.path = articleFavorite.path
                e.title = articleFavorite.title
                e.eyecatchUrl = articleFavorite.eyeCatchUrl
                e.firstPeriod = article.isFirstPeriod
                e.mediumPeriod = article.isMediumPeriod
                e.latterPeriod = article.isLatterPeriod
                e.allPeriod = article.isAllPeriod
                e.articleType = article.articleType
                e.favoriteAt = convertDateToTimeStr(articleFavorite.createdAt)
                e.isRead = ArticleReadModel.isRead(article.url)

                articlesFavorites.add(e)
            }
        }

        return articlesFavorites
    }

    /**
     * 当該ユーザのデータを削除する
     */
    fun deleteAccountData(uid: String, email: String) {
        val provider = APIConnector().provideBriratiaApi()
        // Here the email comes from the caller, not from UserModel, and app is not set because
        // TerminateDataModel fixes it.
        val dto = TerminateDataModel().apply {
            firebaseUid = uid
            env = "prod"
            this.email = email
        }
        provider.deleteAccount(dto).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // An error status fails as a missing reply does.
                if (!response.isSuccessful) return onFailure(call, HttpException(response))
                // Retrofit on Android delivers callbacks on the main thread, which setting value
                // requires.
                isSuccessTerminateTransferAccount.value = true
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // The failure flag is published before logging, for both network errors and error
                // statuses.
                isSuccessTerminateTransferAccount.value = false
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("データの削除に失敗しました")
                crashlytics.recordException(t)
            }
        })
    }

}
