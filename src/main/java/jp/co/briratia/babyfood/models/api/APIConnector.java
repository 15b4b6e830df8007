/*
 * Creates Retrofit clients for the Briratia API. The base URL comes from a system property, with a
 * fixed URL as the default. An interceptor adds two gateway access headers to each request. Every
 * call to provideBriratiaApi builds a new OkHttp client and a new Retrofit instance, so nothing is
 * shared between clients.
 */
package jp.co.briratia.babyfood.models.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.briratia.es.crypter.ESCrypter;
import jp.co.briratia.es.crypter.EncryptResult;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds BriratiaAPI clients. Each call makes a new OkHttp client and Retrofit instance.
 */
public class APIConnector {

    /**
     * BriratiaAPIコネクタ生成.
     * @return BriratiaAPIコネクタ
     */
    public BriratiaAPI provideBriratiaApi() {
        // The value is read on each call, so a property set later takes effect for the next client
        // built.
        String baseUri = System.getProperty("babyfood.api_base_url", "https://api-gateway.example/Prod/");
        return instantiateApi(baseUri);
    }

    /**
     * コネクタインスタンス生成共通処理.
     * @param baseUri 基底URL
     * @return Retrofitインスタンス
     */
    private BriratiaAPI instantiateApi(String baseUri) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        OkHttpClient httpClient = null;

        // If adding the interceptor or building fails, the error is only logged to Crashlytics and
        // httpClient stays null.
        try {
            client.addInterceptor(getInterceptor());
            httpClient = client.build();
        } catch (Exception e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("app token key encrypt error!!");
            crashlytics.recordException(e);
        }

        // Gson converts request and response bodies. The RxJava2 adapter factory is registered as
        // well, although the interface methods return plain Call objects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUri)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Returns a Retrofit proxy whose methods turn BriratiaAPI's annotations into HTTP
        // requests.
        return retrofit.create(BriratiaAPI.class);
    }

    /**
     * API Gate Way用のInterceptor生成.
     * @return Interceptor
     */
    private Interceptor getInterceptor() {
        // Runs once for each request, not once per client. It configures the shared ESCrypter with
        // the app token key, encrypts the fixed text "babyfood", and sends the result's secret key
        // and IV as the two headers.
        return chain -> {
            ESCrypter crypter = ESCrypter.Companion.getInstance();
            crypter.configure(System.getProperty("babyfood.app_token_key", "YOUR_APP_TOKEN_KEY"));
            EncryptResult resultModel = crypter.encrypt("babyfood");
            String apiKey = resultModel.getSecretKey();
            String apiKeySecret = resultModel.getIv();

            // Gate Wayのアクセスキー設定
            Request newReq = chain.request().newBuilder()
                    .addHeader("x-api-key", apiKey)
                    .addHeader("x-api-key-secret", apiKeySecret)
                    .build();
            return chain.proceed(newReq);
        };
    }
}
