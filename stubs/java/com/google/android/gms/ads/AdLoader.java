// Stand-in for Google Mobile Ads SDK (not served here): loads one native ad per request. Ads are not
// served, so each load answers on the main looper with a plain custom-format ad made from
// NativeCustomFormatAd.ASSETS (or a plain NativeAd when no custom format was asked for).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.HashMap;

public class AdLoader {

    /** Stand-in state: when set (by a test), every load fails with this error instead. */
    public static LoadAdError answerWithError;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = answerWithError;
            if (error != null) {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(error);
                }
            } else if (builder.customFormatLoadedListener != null) {
                builder.customFormatLoadedListener.onCustomFormatAdLoaded(new NativeCustomFormatAd(
                        new HashMap<>(NativeCustomFormatAd.ASSETS), builder.customClickListener));
            } else if (builder.nativeAdLoadedListener != null) {
                builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd() {
                    @Override
                    public void destroy() {
                    }
                });
            }
        });
    }

    public static class Builder {

        private NativeCustomFormatAd.OnCustomFormatAdLoadedListener customFormatLoadedListener;
        private NativeCustomFormatAd.OnCustomClickListener customClickListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forCustomFormatAd(String formatId,
                                         NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            this.customFormatLoadedListener = loadedListener;
            this.customClickListener = clickListener;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withAdManagerAdViewOptions(AdManagerAdViewOptions options) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
