/*
 * Represents one native ad parsed from the fetch response, plus the actions an app performs with
 * it. parseList turns a JSON array into a list of these, and GSAdManager hands the list to the
 * listener. The app then reads the text and image getters, wires a view with setClickEvent to open
 * the click URL, and calls sendImpression to report display. impressionState limits that report to
 * at most one per object.
 */
package jp.prideto;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 広告データの取得結果.
 */
public class GSNativeAdResponse {

    private String title;
    private String description;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private String clickUrl;
    private String imageUrl2;
    private int imageWidth2;
    private int imageHeight2;
    private String sponsorName;
    private String impressionUrl;
    /**
     * Null until sendImpression marks it SENT; any value other than SENT lets a report go out.
     */
    private ImpressionState impressionState;

    /**
     * Package-private, so code outside jp.prideto cannot create one and receives instances through
     * the listener.
     */
    GSNativeAdResponse() {
    }

    /**
     * Throws JSONException if the text is not an array, an element is not an object, or any listed
     * key is missing. One bad ad therefore fails the whole list, which NativeAdFetchTask reports
     * through onError. getString converts a numeric JSON value to text, so a size sent as a number
     * still parses. The list keeps array order.
     */
    static ArrayList<GSNativeAdResponse> parseList(String json) throws JSONException {
        ArrayList adResponses = new ArrayList();
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();

        for(int i = 0; i < length; ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            GSNativeAdResponse info = new GSNativeAdResponse();
            info.setTitle(jsonObject.getString("title"));
            info.setDescription(jsonObject.getString("description"));
            info.setImageUrl(jsonObject.getString("imageUrl"));
            String imageWidthStr = jsonObject.getString("imageWidth");
            // An empty size string leaves the field at its default 0; for example, "" gives 0 and
            // "320" gives 320. The same rule holds for the other three sizes.
            if (!TextUtils.isEmpty(imageWidthStr)) {
                info.setImageWidth(Integer.valueOf(imageWidthStr).intValue());
            }

            String imageHeightStr = jsonObject.getString("imageHeight");
            if (!TextUtils.isEmpty(imageHeightStr)) {
                info.setImageHeight(Integer.valueOf(imageHeightStr).intValue());
            }

            // clickUrl and impressionUrl may be empty strings, in which case clickEvent and
            // sendImpression do nothing.
            info.setClickUrl(jsonObject.getString("clickUrl"));
            info.setImageUrl2(jsonObject.getString("imageUrl2"));
            String imageWidthStr2 = jsonObject.getString("imageWidth2");
            if (!TextUtils.isEmpty(imageWidthStr2)) {
                info.setImageWidth2(Integer.valueOf(imageWidthStr2).intValue());
            }

            String imageHeightStr2 = jsonObject.getString("imageHeight2");
            if (!TextUtils.isEmpty(imageHeightStr2)) {
                info.setImageHeight2(Integer.valueOf(imageHeightStr2).intValue());
            }

            // This key uses an underscore, unlike the camel-case keys above.
            info.setSponsorName(jsonObject.getString("sponsor_name"));
            info.setImpressionUrl(jsonObject.getString("impressionUrl"));
            adResponses.add(info);
        }

        return adResponses;
    }

    /**
     * 広告データ.
     */
    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * 広告データ.
     */
    public String getDescription() {
        return description;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    /**
     * 広告データ.
     */
    public String getSponsorName() {
        return sponsorName;
    }

    private void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    /**
     * 広告データ.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 広告データ.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    private void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * 広告データ.
     */
    public int getImageHeight() {
        return imageHeight;
    }

    private void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * 広告データ.
     */
    public String getImageUrl2() {
        return imageUrl2;
    }

    private void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    /**
     * 広告データ.
     */
    public int getImageWidth2() {
        return imageWidth2;
    }

    private void setImageWidth2(int imageWidth2) {
        this.imageWidth2 = imageWidth2;
    }

    /**
     * 広告データ.
     */
    public int getImageHeight2() {
        return imageHeight2;
    }

    private void setImageHeight2(int imageHeight2) {
        this.imageHeight2 = imageHeight2;
    }

    /**
     * 広告データ.
     */
    public String getClickUrl() {
        return clickUrl;
    }

    private void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * 表示のイベントを送信するURL.
     */
    public String getImpressionUrl() {
        return impressionUrl;
    }

    private void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    ImpressionState getImpressionState() {
        return impressionState;
    }

    void setImpressionState(ImpressionState impressionState) {
        this.impressionState = impressionState;
    }

    /**
     * クリックURLを開く
     *
     * @param view 遷移元の{@link View}
     */
    public void clickEvent(View view) {
        // Nothing happens when the URL is empty. FLAG_ACTIVITY_NEW_TASK lets the launch work even
        // when the view's context is not an Activity.
        String clickUrl = getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * インプレッションを一度だけ送信する.
     */
    public void sendImpression() {
        if (TextUtils.isEmpty(getImpressionUrl())) {
            // 何もしない
            return;
        }

        // The state is marked SENT before the task starts and is never reset, so repeated calls
        // never resend from this object, whatever the task's outcome. There is no locking, so
        // calls must come from one thread.
        if (getImpressionState() != ImpressionState.SENT) {
            setImpressionState(ImpressionState.SENT);
            ImpressionTask impressionTask = new ImpressionTask();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                impressionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getImpressionUrl());
            } else {
                impressionTask.execute(getImpressionUrl());
            }
        }
    }

    /**
     * viewがクリックされたらクリックURLへ遷移する
     *
     * @param view クリックを受け付ける{@link View}
     */
    public void setClickEvent(View view) {
        // Replaces any click listener already on the view. The clicked view is passed to
        // clickEvent, whose context starts the activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickEvent(view);
            }
        });
    }

    /**
     * sendImpression tests only for SENT, so UNIMP and null behave the same.
     */
    enum ImpressionState {
        UNIMP, SENT
    }
}
