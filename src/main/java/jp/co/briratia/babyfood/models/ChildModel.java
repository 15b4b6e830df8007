/*
 * Keeps the child's birthday in SharedPreferences and works out the child's age in days or
 * calendar months with Joda-Time. A single shared instance is handed out by `getInstance`, which
 * also stores the latest context it is given. The preferences object is fetched once, from the
 * first context used, and cached after that.
 */
package jp.co.briratia.babyfood.models;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;

public class ChildModel {

    private static String CHILD_BIRTH_KEY = "child_birth";

    private static ChildModel instance;

    private Context context;

    private ChildModel() {}

    /**
     * Every call replaces the stored context, so the instance always holds the most recent
     * caller's context.
     */
    public static ChildModel getInstance(Context c){
        if(instance != null) {
            instance.context = c;
            return instance;
        }
        instance = new ChildModel();
        instance.context = c;
        return instance;
    }

    private SharedPreferences mSharedPref;

    public void setBirthday(Date date) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Stored as epoch milliseconds; `apply` writes in the background, and a following
        // `getBirthday` still sees the new value.
        preferences.edit().putLong(CHILD_BIRTH_KEY, date.getTime()).apply();
    }

    public Date getBirthday() {
        SharedPreferences preferences = getSharedPreferences(context);
        long timestamp = preferences.getLong(CHILD_BIRTH_KEY, 0);
        // A stored 0, or no entry at all, means no birthday has been set, and null is returned.
        return timestamp > 0 ? new Date(timestamp) : null;
    }

    /**
     * If no birthday is set, Joda-Time treats the null `Date` as the current instant, so the age
     * comes out as 0.
     */
    public int getDaysOld() {
        return getDiffDays(getBirthday(), new Date());
    }

    public int getMonthsOld() {
        return getDiffMonths(getBirthday(), new Date());
    }

    private int getDiffDays(Date date1, Date date2) {
        // Both ends are cut to midnight, so a birth at 23:00 checked at 01:00 two calendar days
        // later gives 2, although only 26 hours have passed.
        DateTime dateTime1 = new DateTime(date1).withTimeAtStartOfDay();
        DateTime dateTime2 = new DateTime(date2).withTimeAtStartOfDay();
        return Days.daysBetween(dateTime1, dateTime2).getDays();
    }

    private int getDiffMonths(Date date1, Date date2) {
        DateTime dateTime1 = new DateTime(date1).withTimeAtStartOfDay();
        DateTime dateTime2 = new DateTime(date2).withTimeAtStartOfDay();
        // Counts only whole months, rounded down.
        return Months.monthsBetween(dateTime1, dateTime2).getMonths();
    }

    private SharedPreferences getSharedPreferences(Context c) {
        if(mSharedPref == null){
            mSharedPref = c.getSharedPreferences(UserModel.PackageName, Context.MODE_PRIVATE);
        }

        return mSharedPref;
    }
}
