/*
 * Tests whether the Play services advertising-ID client class can be loaded, and fetches the
 * advertising ID info, giving null on the listed failures. isAvailable lets a caller check for the
 * library before any use of AdvertisingIdClient.
 */
package jp.prideto;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * 広告IDの取得.
 */
class AdvertisingIdHelper {

    /**
     * Kept as a string so the check needs only reflection.
     */
    private static final String ADVERTISING_ID_CLIENT_CLASS_NAME = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    private AdvertisingIdHelper() {
    }

    /**
     * 広告IDのライブラリが使えるか.
     */
    static boolean isAvailable() {
        try {
            Class.forName(ADVERTISING_ID_CLIENT_CLASS_NAME);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 広告IDを取得する. 取得できなければ null.
     * メインスレッドからは呼ばないこと.
     */
    static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Only these four exceptions turn into null; any other propagates to the caller.
            return null;
        }
    }
}
