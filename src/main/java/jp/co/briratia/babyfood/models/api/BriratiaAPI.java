/*
 * Declares the Briratia REST endpoints used for moving user data between devices. It covers
 * fetching, deleting and saving transfer data, plus an existence check. Retrofit turns each method
 * into a request relative to the base URL.
 */
package jp.co.briratia.babyfood.models.api;

import com.google.gson.JsonObject;

import jp.co.briratia.babyfood.models.api.entities.DataTransferModel;
import jp.co.briratia.babyfood.models.entities.TerminateDataModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface BriratiaAPI {

    /**
     * ユーザーデータ取得
     * @return ユーザー引き継ぎ
     */
    @GET("user/")
    Call<DataTransferModel> getUserInfo(@Query("query") JsonObject body);

    /**
     * ユーザーデータ削除
     * @return ユーザーデータ削除
     */
    @PUT("user/delete/")
    Call<JsonObject> deleteAccount(@Body TerminateDataModel body);

    /**
     * ユーザーデータ保存.
     * @param body ユーザー引き継ぎデータ
     * @return 実行結果
     */
    @POST("data-transfer/")
    Call<JsonObject> saveDataTransfer(@Body DataTransferModel body);

    /**
     * DB存在チェック
     * @return 実行結果
     */
    @GET("check-exists/")
    Call<JsonObject> checkExists(@Query("query") JsonObject body);
}
