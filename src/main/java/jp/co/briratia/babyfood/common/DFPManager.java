/*
 * Builds an Ad Manager ad request with custom targeting, always sending the screen name and
 * sending the period and recipe id only when non-null. getRequest forwards to
 * getAdManagerAdRequest, and the class keeps no state.
 */
package jp.co.briratia.babyfood.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * Google Ad Manager (DFP) の広告リクエストを作成する
 * 画面名・時期・レシピIDでカスタムターゲティングする
 */
public class DFPManager {

    /**
     * Targeting key names; the request always has screen, and the other two only when their value
     * is non-null.
     */
    private static final String KEY_SCREEN = "screen";
    private static final String KEY_PERIOD = "period";
    private static final String KEY_RECIPE_ID = "recipe_id";

    private DFPManager() {
    }

    public static AdManagerAdRequest getRequest(Context context, String screenName, @Nullable String period, @Nullable String recipeId) {
        return getAdManagerAdRequest(context, screenName, period, recipeId);
    }

    /**
     * period (例: "first_period") と recipeId は null なら送らない
     */
    public static AdManagerAdRequest getAdManagerAdRequest(Context context, String screenName, @Nullable String period, @Nullable String recipeId) {
        // Each call uses a new builder, so targeting from one request never carries into the next.
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addCustomTargeting(KEY_SCREEN, screenName);
        if (period != null) {
            builder.addCustomTargeting(KEY_PERIOD, period);
        }
        if (recipeId != null) {
            builder.addCustomTargeting(KEY_RECIPE_ID, recipeId);
        }
        return builder.build();
    }
}
