/*
 * Stores the user agent, advertising id and ad-tracking limit in one private SharedPreferences
 * file, and reads them back with empty-string or false defaults. Language, country, model and
 * version are read live instead. GSAdManager writes the stored values, and AdUrlBuilder reads all
 * of them for every request URL, so a request built before init has stored them gets the defaults.
 */
package jp.prideto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 端末情報の保存と取得.
 */
class DeviceInfo {

    /**
     * Every save and get here uses this file name, so changing it leaves values already saved
     * unreachable.
     */
    private static final String SHARED_PREFERENCES_KEY = "jp.prideto.preferences";

    /**
     * 端末のユーザー-エージェントを保存する
     */
    public static void saveUserAgent(Context context, String userAgent) {
        // Null or empty input is skipped, so an existing stored value is never overwritten with
        // nothing.
        if (!TextUtils.isEmpty(userAgent)) {
            context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit()
                    .putString("user_agent", userAgent)
                    .apply();
        }
    }

    /**
     * 端末に設定されている広告IDを保存する.
     */
    public static void saveAdvertisingId(Context context, String advertisingId) {
        if (!TextUtils.isEmpty(advertisingId)) {
            context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit()
                    .putString("advertising_id", advertisingId)
                    .apply();
        }
    }

    /**
     * 端末に設定されている広告トラッキング設定を保存する.
     */
    public static void saveLimitAdTracking(Context context, boolean isLimitAdTrackingEnabled) {
        // No guard here, because false is a real setting and replaces an earlier true. The key
        // must match the getter's exactly, including its capital T.
        context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean("is_limit_ad_Tracking_enabled", isLimitAdTrackingEnabled)
                .apply();
    }

    /**
     * APIのバージョン.
     */
    public static String getSdkVersion() {
        return "3.0";
    }

    /**
     * 2文字の言語コード.
     */
    public static String getLanguage2() {
        // Returns the default locale's language code, which is an empty string if the locale has
        // none.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 2文字の国コード.
     */
    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 端末に保存された広告ID.
     */
    public static String getAdvertisingId(Context context) {
        // Empty until AdIdFetchTask has stored an id, and stays empty if no id was ever fetched.
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
                .getString("advertising_id", "");
    }

    /**
     * 端末に保存された広告トラッキング設定.
     */
    public static Boolean isLimitAdTrackingEnabled(Context context) {
        // Saved values persist across runs, so this may return a setting saved by an earlier
        // launch until a new fetch replaces it.
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
                .getBoolean("is_limit_ad_Tracking_enabled", false);
    }

    /**
     * 端末のユーザー-エージェント.
     */
    public static String getUserAgent(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
                .getString("user_agent", "");
    }

    /**
     * 端末のモデル名.
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }
}
