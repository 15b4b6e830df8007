/*
 * Application subclass that sets up crash reporting, in-app messaging, Realm and ads when the
 * process starts, and offers app-wide helpers. onCreate enables Crashlytics first so the later
 * steps can report failures, then initialises Realm before importing the Realm file through
 * RealmManager. resetData empties the default Realm, the review state and the app's shared
 * preferences file. The remaining methods build the user agent, store URLs and version values from
 * package metadata, returning 0 or an empty string when a lookup fails. Several failure paths
 * record the exception to Crashlytics instead of throwing.
 */
package jp.co.briratia.babyfood;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import io.realm.Realm;

import java.io.IOException;

import jp.co.briratia.babyfood.models.ReviewModel;
import jp.co.briratia.babyfood.models.UserModel;
import jp.prideto.GSAdManager;

public class BabyFoodApplication extends Application {

    public static final String FIREBASE_MAILLINK_SIGNUP =
            "finishedSignUp";
    public static final String FIREBASE_MAILLINK_DEV_HOST = "https://dev-links.example/";
    public static final String FIREBASE_MAILLINK_HOST = "https://links.example/";
    public static final String BABYFOOD_APPSTORE_URL = "https://itunes.apple.com/app/idYOUR_APP_ID?mt=8";
    public static final String BABYFOOD_ARTICLE_BASE_URL = "https://articles.example";
    public static final String BABYFOOD_PLAYSTORE_BASE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String BABYFOOD_MARKET_BASE_URL = "market://details?id=";
    public static final String BABYFOOD_FAQ_PAGE_URL = "https://vendor.example/product/app/faq";
    public static final String BABYFOOD_POLICY_URL = "https://vendor.example/product/app/policy";
    public static final String BABYFOOD_PRIVACY_POLICY_URL = "https://vendor.example/privacy";
    public static final String BABYFOOD_POLICY_PAGE_URL = "https://vendor.example/product/app/policy";
    public static final String BABYFOOD_CONTACT_PAGE_URL = "https://vendor.example/product/app/contact";
    public static final String BABYFOOD_PRESENT_LP_URL = "https://articles.example/ad/401270";
    public static final String BABYFOOD_ACCOUNT_TAKEOVER_URL = "https://articles.example/sp/384542";
    public static final String BABYFOOD_PRIVACY_URL = "https://vendor.example/product/app-privacy";
    public static final String BABYFOOD_SHARE_BASE_URL = "http://share.vendor.example/recipe/android/";
    public static final String BABYFOOD_SHARE_PATH_GENERATE_SEED = "YOUR_SHARE_SEED";


    @Override
    public void onCreate() {
        super.onCreate();

        // Enabled before any other start-up step so exceptions recorded by importRealmFileIfNeeded
        // and the later helpers are collected.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        if (!UserModel.isTutorialFinished(getApplicationContext())) {
            // In-app messages stay suppressed until the tutorial is finished
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
        }

        // Realm
        Realm.init(getApplicationContext());
        GSAdManager.init(getApplicationContext());

        // Called on every process start, not only the first; the first-open date below is guarded
        // by its own if-needed check.
        UserModel.setLaunchAppTimes(getApplicationContext());
        // Realmファイルのコピー
        importRealmFileIfNeeded();
        // 初回起動日の格納
        UserModel.setFirstOpenDateIfNeeded(getApplicationContext());
    }

    public void importRealmFileIfNeeded() {
        // An IOException from the import is recorded and swallowed, so onCreate still goes on to
        // store the first-open date.
        try {
            RealmManager.Companion.getInstance().importRealmFileIfNeeded(getApplicationContext());
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Wipes user data in three steps: all objects in the default Realm, the review state, then
     * every key in the "jp.co.briratia.babyfood" preferences file. A failure in the Realm step is
     * recorded, and the other two steps still run.
     */
    public void resetData() {
        try {
            RealmManager realmManager = RealmManager.Companion.getInstance();
            // Realm only allows deleteAll inside a write transaction, so it is bracketed by begin
            // and commit on the same default Realm.
            realmManager.getDefaultRealm().beginTransaction();
            realmManager.getDefaultRealm().deleteAll();
            realmManager.getDefaultRealm().commitTransaction();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        ReviewModel.getInstance().setContext(this).reset();

        // commit() writes synchronously, so the cleared preferences are on disk when resetData
        // returns; its boolean result is ignored.
        getSharedPreferences("jp.co.briratia.babyfood", Context.MODE_PRIVATE).edit().clear().commit();
    }

    // マルチデックス
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, after super.attachBaseContext, so classes in secondary dex
        // files can load before onCreate.
        MultiDex.install(this);
    }

    public String getUserAgent() {
        // Example: package "jp.co.briratia.babyfood" with version name "1.2.3" gives
        // "jp.co.briratia.babyfood/1.2.3".
        return getPackageName() + "/" + getVersionName();
    }

    public String getName() {
        // getIdentifier returns 0 when no string named app_name exists, which leaves the returned
        // name empty.
        int stringId = getResources().getIdentifier("app_name", "string", getPackageName());
        String appName = "";
        if (stringId != 0) {
            appName = getResources().getString(stringId);
        }
        return appName;

    }

    public int getVersionCode() {
        Context context = this.getApplicationContext();
        PackageManager manager = context.getPackageManager();
        // Stays 0 if the package lookup throws NameNotFoundException.
        int versionCode = 0;

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return versionCode;
    }

    public String getVersionName() {
        Context context = this.getApplicationContext();
        PackageManager manager = context.getPackageManager();
        // Stays empty if the lookup throws; otherwise takes PackageInfo.versionName as is.
        String versionName = "";

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return versionName;
    }

    public String getMarketUrl() {
        return "market://details?id=" + getPackageName();
    }

    public String getPlayStoreUrl() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=ja";
    }

    public void launchGooglePlay() {
        try {
            Uri uri = Uri.parse(this.getMarketUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Required because startActivity is called on the Application context, which has no
            // activity task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling market: links, is recorded instead of thrown.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public String getAppStoreUrl() {
        return BABYFOOD_APPSTORE_URL;
    }
}
