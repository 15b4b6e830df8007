/*
 * Persists review-prompt state in SharedPreferences: a launch counter, a reviewed flag and a
 * last-request date, which canAsk combines to decide whether to prompt. setContext must run first
 * on the shared singleton, since every other method reads preferences.
 */
package jp.co.briratia.babyfood.models;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReviewModel {

    private static final int LAUNCH_COUNT_INTERVAL = 10;

    private static final long LAST_REQUEST_DAYS_INTERVAL = 14;

    private static final String KEY_LAUNCH_COUNT = "ReviewModel.launchCount";

    private static final String KEY_LAST_REQUEST_DATE = "ReviewModel.lastRequestDate";

    private static final String KEY_IS_REVIEWED = "ReviewModel.isReviewed";

    private static ReviewModel ourInstance = new ReviewModel();

    private SharedPreferences preferences;

    public static ReviewModel getInstance() {
        return ourInstance;
    }

    private ReviewModel() {
    }

    public ReviewModel setContext(Context context) {
        preferences = context.getSharedPreferences("jp.co.briratia.babyfood", Context.MODE_PRIVATE);
        return this;
    }

    public void reset(){
        // The file name matches UserModel's, so this also clears UserModel's keys; commit writes
        // synchronously, unlike the apply calls elsewhere.
        preferences.edit().clear().commit();
    }

    // "アプリの評価を促す"ダイアログを表示したことを記録する
    public void requestReview() {
        preferences.edit().putBoolean(KEY_IS_REVIEWED, true).apply();
    }

    // アプリ起動時にレビューを促すかをチェックするためにアプリ起動回数をインクリメント
    public void updateLaunchCount() {
        setLaunchCount(getLaunchCount() + 1);
    }

    public boolean isReviewed() {
        return preferences.getBoolean(KEY_IS_REVIEWED, false);
    }

    /**
     * Checks in order: already reviewed, fewer than 14 whole days since the last request, then at
     * least 10 launches.
     */
    public boolean canAsk() {
        if (isReviewed()) {
            return false;
        }
        // 2週間以内は表示しない
        if (getPastDaysFromLastRequest() < LAST_REQUEST_DAYS_INTERVAL) {
            return false;
        }
        // 10回以上起動しているかで判断
        return getLaunchCount() >= LAUNCH_COUNT_INTERVAL;
    }

    private Date getLastRequestDate() {
        // With no stored date the default 0 gives the epoch, so the day count is very large and
        // the 14-day check passes.
        return new Date(preferences.getLong(KEY_LAST_REQUEST_DATE, 0));
    }

    private int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    private void setLaunchCount(int count) {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    private long getPastDaysFromLastRequest() {
        Date today = new Date();
        Date pastDay = getLastRequestDate();
        long diff = today.getTime() - pastDay.getTime();
        // The conversion truncates partial days, e.g. 13.9 days counts as 13 and still blocks the
        // prompt.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }
}
