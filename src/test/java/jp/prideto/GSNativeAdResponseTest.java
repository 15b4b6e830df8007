/*
 * Tests GSNativeAdResponse.parseList on JSON arrays of ads, then the whole path in which
 * GSAdManager.requestAds sends a GSNativeAdRequest and the answer reaches a GSNativeAdListener.
 * The second test captures AsyncTask background work in a list through Robolectric's
 * ShadowPausedAsyncTask. fetch then runs that work by hand, so each request is answered before the
 * next one starts. LocalServer.adsPerRequest is static state, set before each fetch.
 */
package jp.prideto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jp.co.briratia.babyfood.AppTestRunner;
import jp.co.briratia.babyfood.LocalSettings;
import jp.co.briratia.babyfood.Phone;
import server.LocalServer;

/** GMO answers: each element's fields, a missing key, and 204 as "no ad". */
@RunWith(AppTestRunner.class)
public class GSNativeAdResponseTest {

    @Test
    public void parseListReadsEveryFieldAndRejectsAMissingKey() throws Exception {
        // imageWidth arrives as the string "300" and imageHeight as the number 250, and both must
        // read as ints; the empty strings in imageWidth2 and imageHeight2 must read as 0.
        List<GSNativeAdResponse> ads = GSNativeAdResponse.parseList("[{\"title\":\"T\",\"description\":\"D\","
                + "\"imageUrl\":\"http://i/1.png\",\"imageWidth\":\"300\",\"imageHeight\":250,\"clickUrl\":\"http://c\","
                + "\"imageUrl2\":\"http://i/2.png\",\"imageWidth2\":\"\",\"imageHeight2\":\"\",\"sponsor_name\":\"S\","
                + "\"impressionUrl\":\"http://imp\"}]");
        assertEquals(1, ads.size());
        GSNativeAdResponse ad = ads.get(0);
        assertEquals("T", ad.getTitle());
        assertEquals("D", ad.getDescription());
        assertEquals("http://i/1.png", ad.getImageUrl());
        assertEquals(300, ad.getImageWidth());
        assertEquals(250, ad.getImageHeight());
        assertEquals("http://c", ad.getClickUrl());
        assertEquals("http://i/2.png", ad.getImageUrl2());
        assertEquals(0, ad.getImageWidth2());
        assertEquals(0, ad.getImageHeight2());
        assertEquals("S", ad.getSponsorName());
        assertEquals("http://imp", ad.getImpressionUrl());
        // A freshly parsed ad has no impression state yet.
        assertNull(ad.getImpressionState());

        try {
            // Every key is present except sponsor_name, so parseList must throw JSONException
            // rather than fill in a default.
            GSNativeAdResponse.parseList("[{\"title\":\"T\",\"description\":\"D\",\"imageUrl\":\"\",\"imageWidth\":\"\","
                    + "\"imageHeight\":\"\",\"clickUrl\":\"\",\"imageUrl2\":\"\",\"imageWidth2\":\"\",\"imageHeight2\":\"\","
                    + "\"impressionUrl\":\"\"}]");
            fail("sponsor_name is missing");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void serverAdsReachTheListenerAnd204IsNoAd() throws Exception {
        LocalSettings.useLocalServer();
        List<Runnable> background = new ArrayList<>();
        // AsyncTask background work is queued in this list instead of running on a thread, so
        // fetch decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        List<String> answers = new ArrayList<>();
        GSNativeAdListener listener = new GSNativeAdListener() {
            @Override
            public void onLoadedAds(List<GSNativeAdResponse> adResponses) {
                // This reads the second ad, so it needs at least two ads in a successful answer.
                answers.add(adResponses.size() + " " + adResponses.get(1).getTitle() + " " + adResponses.get(1).getSponsorName());
            }

            @Override
            public void onFailLoadedAds(String errorMessage) {
                answers.add("fail " + errorMessage);
            }
        };

        // Three requests in order: two ads give a list of 2; zero ads must be reported as the
        // failure "no ad"; an empty space id also ends in "no ad", even with three ads on offer.
        LocalServer.adsPerRequest = 2;
        fetch("00002", listener, background);
        LocalServer.adsPerRequest = 0;
        fetch("00002", listener, background);
        LocalServer.adsPerRequest = 3;
        fetch("", listener, background);
        assertEquals(List.of("2 Local ad 2 LocalServer", "fail no ad", "fail no ad"), answers);
    }

    /** Requests ads and runs the fetch to its answer. */
    private static void fetch(String spaceId, GSNativeAdListener listener, List<Runnable> background) {
        GSNativeAdRequest request = new GSNativeAdRequest(spaceId);
        request.setListener(listener);
        GSAdManager.requestAds(request);
        // Runs the queued tasks one at a time, each followed by Phone.idle(), until none are left,
        // so tasks queued while another finishes also run before fetch returns.
        while (!background.isEmpty()) {
            background.remove(0).run();
            Phone.idle();
        }
    }
}
