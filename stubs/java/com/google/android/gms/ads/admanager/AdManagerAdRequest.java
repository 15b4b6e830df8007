// Stand-in for Google Mobile Ads SDK (not served here): an Ad Manager request with custom targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/**
 * Holds only custom-targeting string pairs, copied out of the builder's Bundle when build runs;
 * later builder changes don't reach it.
 */
public class AdManagerAdRequest extends AdRequest {

    private final Bundle customTargeting;

    private AdManagerAdRequest(Builder builder) {
        this.customTargeting = new Bundle(builder.customTargeting);
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static class Builder {

        private final Bundle customTargeting = new Bundle();

        public Builder() {
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
