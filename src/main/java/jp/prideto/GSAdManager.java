/*
 * Entry point for the ad code. init must run before requestAds, since it keeps the application
 * context that requestAds uses to build the URL. init also starts a background fetch of the
 * advertising id and tracking setting, and saves a WebView's user agent. requestAds builds the
 * URL, starts a NativeAdFetchTask, and forwards its success or failure to the request's listener
 * on the UI thread.
 */
package jp.prideto;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.List;

/**
 * 広告SDKの管理.
 */
public class GSAdManager {

    private static Context appContext;
    private static AdIdFetchTask adIdFetchTask;

    private GSAdManager() {
    }

    /**
     * SDKを初期化する.
     */
    public static void init(Context context) {
        // The application's context, so that no screen is held for the life of the process.
        appContext = context.getApplicationContext();
        // cancel(false) does not interrupt a running doInBackground, so an earlier fetch already
        // in progress may still save its values.
        if (adIdFetchTask != null) {
            // 既にタスクが実行中なら実行を中止します
            adIdFetchTask.cancel(false);
            adIdFetchTask = null;
        }

        // 広告IDを非同期で取得して保持
        adIdFetchTask = new AdIdFetchTask(context);
        // From Honeycomb on, execute() runs AsyncTasks one at a time on a shared serial executor;
        // the pool executor keeps this fetch from waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adIdFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            adIdFetchTask.execute();
        }

        // WebView の userAgent を取得して保存する
        WebView webView = new WebView(context);
        // Creating a WebView needs the main thread, so init must be called there.
        DeviceInfo.saveUserAgent(context, webView.getSettings().getUserAgentString());
    }

    /**
     * Returns true once the fetch has started, not when ads arrive; results come later through the
     * request's listener. Only GSNativeAdRequest is handled, and any other GSAdRequest type is
     * logged and returns false.
     */
    public static boolean requestAds(final GSAdRequest request) {
        if (request instanceof GSNativeAdRequest) {
            // Relies on init having set appContext.
            String adUrl = AdUrlBuilder.buildAdUrl(appContext, (GSNativeAdRequest) request);
            NativeAdFetchTask task = new NativeAdFetchTask(new NativeAdFetchTask.FetchCallback() {
                @Override
                public void onSuccess(List<GSNativeAdResponse> adResponses) {
                    // The listener is read when the result arrives, so one set after requestAds
                    // but before delivery still receives it. A null listener drops the result.
                    GSNativeAdListener listener = ((GSNativeAdRequest) request).getListener();
                    if (listener != null) {
                        listener.onLoadedAds(adResponses);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    GSNativeAdListener listener = ((GSNativeAdRequest) request).getListener();
                    if (listener != null) {
                        // A null error becomes an empty message.
                        listener.onFailLoadedAds(t != null ? t.getMessage() : "");
                    }
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adUrl);
            } else {
                task.execute(adUrl);
            }

            return true;
        } else {
            Log.e("GMOSSP", "GSAdRequestを継承したクラスを指定してください");
            return false;
        }
    }

    private static class AdIdFetchTask extends AsyncTask<Void, Void, Void> {

        private Context context;

        public AdIdFetchTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids)  {
            // If the helper reports unavailable or returns no info, nothing is saved, and
            // DeviceInfo keeps returning its defaults or values from an earlier run.
            if (!AdvertisingIdHelper.isAvailable()) {
                return null;
            }
            AdvertisingIdClient.Info adInfo =  AdvertisingIdHelper.getAdvertisingIdInfo(context);

            if (adInfo == null) {
                return null;
            }
            String adId = adInfo.getId();
            Boolean isLimitTracking = adInfo.isLimitAdTrackingEnabled();

            DeviceInfo.saveAdvertisingId(context, adId);
            DeviceInfo.saveLimitAdTracking(context, isLimitTracking);
            return null;
        }
    }
}
