// Stand-in for Google Mobile Ads SDK (not served here): banner options for an AdLoader; holds nothing.
package com.google.android.gms.ads.formats;

public class AdManagerAdViewOptions {

    private AdManagerAdViewOptions() {
    }

    public static class Builder {

        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions();
        }
    }
}
