// Stand-in for Google Mobile Ads SDK (not served here): a custom-format native ad whose assets are
// plain values. AdLoader answers each load with one made from a copy of ASSETS.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class NativeCustomFormatAd {

    /**
     * Stand-in state: the assets of the ads loaded from now on, by asset name; text assets are
     * CharSequence, image assets NativeAd.Image. Tests may change them and put them back.
     */
    public static final Map<String, Object> ASSETS = new HashMap<>();

    static {
        ASSETS.put("Order", "3");
        ASSETS.put("Headline", "広告");
        ASSETS.put("Advertiser", "Advertiser");
        ASSETS.put("LinkURL", "http://localhost/ad");
        // Read with Kotlin's toBoolean(), so "true" or "false".
        ASSETS.put("IsBrowseInApp", "true");
        // A 320x50 (banner-shaped) PNG of the same grey as the drawable.
        ASSETS.put("MainImage", new NativeAd.Image(new ColorDrawable(Color.LTGRAY), Uri.parse(
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAUAAAAAyCAIAAACib5WDAAAAg0lEQVR42u3TAQkAAAzDsPnXNlGz8UMiodAUeCsSgIEBAwMGBgMDBgYMDBgYDAwYGDAwGBgwMGBgwMBgYMDAgIEBA4OBAQMDBgYDAwYGDAwYGAwMGBgwMGBgMDBgYMDAYGDAwICBAQODgQEDAwYGAwMGBgwMGBgMDBgYMDBgYDAwcMEAYkNyvKs3fWoAAAAASUVORK5CYII=")));
    }

    private final Map<String, Object> assets;
    private final OnCustomClickListener clickListener;

    /** Stand-in state: how many times recordImpression was called on this ad. */
    public int impressions;

    public NativeCustomFormatAd(Map<String, Object> assets, OnCustomClickListener clickListener) {
        this.assets = assets;
        this.clickListener = clickListener;
    }

    public CharSequence getText(String assetName) {
        Object value = assets.get(assetName);
        return value instanceof CharSequence ? (CharSequence) value : null;
    }

    public NativeAd.Image getImage(String assetName) {
        Object value = assets.get(assetName);
        return value instanceof NativeAd.Image ? (NativeAd.Image) value : null;
    }

    public void performClick(String assetName) {
        if (clickListener != null) {
            clickListener.onCustomClick(this, assetName);
        }
    }

    public void recordImpression() {
        impressions++;
    }

    public interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    public interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
