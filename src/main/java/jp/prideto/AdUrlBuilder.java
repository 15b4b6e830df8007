/*
 * Builds the GET URL for a native ad request from the request's space id, gender and age, plus
 * device values that DeviceInfo has stored. Scheme and host come from system properties with
 * defaults. The query is assembled by hand and passed as already encoded. Null is returned if
 * UTF-8 encoding is unsupported.
 */
package jp.prideto;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 広告の取得URLを生成する.
 */
class AdUrlBuilder {

    public static String buildAdUrl(Context context, GSNativeAdRequest request) {
        try {
            final Uri.Builder builder = new Uri.Builder();
            //Set up the Uri builder
            builder.scheme(System.getProperty("babyfood.gmo_ad_scheme", "https"));
            builder.encodedAuthority(System.getProperty("babyfood.gmo_ad_host", "sp.gmossp-sp.jp"));
            builder.path("/ads/ssp.ad");

            // Each pair ends in & except the last one, ver. Free-text values are URL-encoded here
            // because encodedQuery adds no further escaping.
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("ua=" + URLEncoder.encode(DeviceInfo.getUserAgent(context), "UTF-8") + "&");
            queryBuilder.append("space_id=" + URLEncoder.encode(request.getSpaceId(), "UTF-8") + "&");
            queryBuilder.append("ad_format=json&");
            queryBuilder.append("auid=" + URLEncoder.encode(DeviceInfo.getAdvertisingId(context), "UTF-8") + "&");
            // Sends 1 when the stored tracking limit is on and 0 otherwise, with false as the
            // stored default.
            queryBuilder.append("auid_dnt=" + (DeviceInfo.isLimitAdTrackingEnabled(context) == true ? 1 : 0) + "&");
            queryBuilder.append("lang=" + DeviceInfo.getLanguage2() + "&");
            queryBuilder.append("country=" + DeviceInfo.getCountry2() + "&");
            queryBuilder.append("model=" + URLEncoder.encode(DeviceInfo.getModel(), "UTF-8") + "&");

            if (request.getGender() != GSAdRequest.Gender.Unknown) {
                // The enum ordinal is sent, so Male is 1 and Female is 2; reordering Gender would
                // change the values sent.
                queryBuilder.append("gender=" + String.valueOf(request.getGender().ordinal()) + "&");
            }

            // Zero or negative ages, including the 0 set by the one-argument request constructor,
            // leave age out of the query.
            if (request.getAge() > 0) {
                queryBuilder.append("age=" + String.valueOf(request.getAge()) + "&");
            }

            queryBuilder.append("ver=" + DeviceInfo.getSdkVersion());

            builder.encodedQuery(queryBuilder.toString());

            return builder.build().toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
