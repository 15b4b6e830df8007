// Stand-in for Google Mobile Ads SDK (not served here): ad event callbacks; the app overrides onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
