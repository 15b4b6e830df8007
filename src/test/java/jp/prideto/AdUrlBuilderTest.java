/*
 * Builds GMO ad request URLs from saved device info and checks the exact encoded query, including
 * key order and the form encoding. The default locale is set to Japan so that lang and country are
 * fixed, and it is put back in finally whatever happens. Two requests are checked: one with only a
 * space id, and one that also carries gender and age.
 */
package jp.prideto;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.net.URLEncoder;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import jp.co.briratia.babyfood.AppTestRunner;

/** The GMO ad request URL: the query's keys, order and encoding. */
@RunWith(AppTestRunner.class)
public class AdUrlBuilderTest {

    @Test
    public void queryCarriesTheDeviceAndRequestInOrder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            // The user agent, advertising id and tracking limit are saved first, since the builder
            // reads them from storage.
            DeviceInfo.saveUserAgent(app, "Mozilla/5.0 (Linux; Android)");
            DeviceInfo.saveAdvertisingId(app, "38400000-8cf0-11bd-b23e-10b96e40000d");
            DeviceInfo.saveLimitAdTracking(app, true);
            // URL form encoding turns "/" into %2F, a space into "+" and "&" into %26, so space
            // "sp 1&2" becomes "sp+1%262". A tracking limit of true gives auid_dnt=1.
            String device = "ua=Mozilla%2F5.0+%28Linux%3B+Android%29&space_id=sp+1%262&ad_format=json"
                    + "&auid=38400000-8cf0-11bd-b23e-10b96e40000d&auid_dnt=1&lang=ja&country=JP"
                    + "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") + "&";

            Uri plain = Uri.parse(AdUrlBuilder.buildAdUrl(app, new GSNativeAdRequest("sp 1&2")));
            assertEquals("/ads/ssp.ad", plain.getPath());
            // Without targeting, ver=3.0 follows straight after the device part.
            assertEquals(device + "ver=3.0", plain.getEncodedQuery());
            // Decoding the query parameter gives back the raw space id.
            assertEquals("sp 1&2", plain.getQueryParameter("space_id"));

            Uri targeted = Uri.parse(AdUrlBuilder.buildAdUrl(app, new GSNativeAdRequest("sp 1&2", GSAdRequest.Gender.Female, 30)));
            // Female becomes gender=2, and gender and age come before ver.
            assertEquals(device + "gender=2&age=30&ver=3.0", targeted.getEncodedQuery());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
