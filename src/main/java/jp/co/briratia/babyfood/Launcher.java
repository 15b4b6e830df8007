/*
 * Static helpers that share text or a link through LINE, Facebook or a Twitter share URL. Each
 * launcher returns true once its share intent starts. Otherwise it opens that app's Play Store
 * page through launchPlayStore and returns false. LINE and Facebook are tried only when
 * isAppInstalled finds their package.
 */
package jp.co.briratia.babyfood;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;

public class Launcher {
    private static final String APP_LINE = "jp.naver.line.android";
    private static final String APP_FACEBOOK = "com.facebook.katana";
    private static final String APP_TWITTER = "com.twitter.android";

    public static boolean launchLine(Context context, String text) {
        if (isAppInstalled(context, APP_LINE)) {
            try {
                Intent intent = Intent.parseUri(
                        "line://msg/text/" + URLEncoder.encode(text, "UTF-8"),
                        Intent.URI_INTENT_SCHEME);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e("launch", e.toString());
            }
        }
        launchPlayStore(context, APP_LINE);
        return false;
    }

    public static boolean launchFacebook(Context context, Uri uri) {
        if (isAppInstalled(context, APP_FACEBOOK)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri.toString());
                // setPackage limits ACTION_SEND to the Facebook package, so only that app can
                // receive the text.
                intent.setPackage(APP_FACEBOOK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e("launch", e.toString());
            }
        }
        launchPlayStore(context, APP_FACEBOOK);
        return false;
    }

    public static boolean launchTwitter(Context context, String text) {
        // No installed check: the web share URL opens in whichever app handles it, and the store
        // fallback runs only if starting the intent throws.
        try {
            String url = "http://twitter.com/share?text=" +
                    URLEncoder.encode(text, "UTF-8");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            Log.e("launch", e.toString());
        }
        launchPlayStore(context, APP_TWITTER);
        return false;
    }

    public static void launchPlayStore(Context context, String appId) {
        Uri uri = Uri.parse("market://details?id=" + appId);
        // Not wrapped in try/catch, so an exception from startActivity here, such as when nothing
        // handles market: URIs, reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // Whether the app with the given package name is installed
    private static boolean isAppInstalled(Context context, String appId) {
        PackageManager pm = context.getPackageManager();
        try {
            // The returned ApplicationInfo is discarded; only whether NameNotFoundException is
            // thrown decides the result.
            pm.getApplicationInfo(appId,
                    PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
