// Stand-in for Five ad SDK (not served here): process-wide SDK set-up; it only remembers that it ran.
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {

    private static boolean initialized;

    private FiveAd() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, FiveAdConfig config) {
        initialized = true;
    }
}
