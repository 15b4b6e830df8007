/*
 * Reads and writes per-user flags, counters, dates and strings in one SharedPreferences file
 * through static methods. Each method goes through getSharedPreferences, which opens the file from
 * the first context it sees and caches it in mSharedPref for every later call. Dates are stored as
 * epoch milliseconds with 0 standing for no value, so their getters return null for 0. The file
 * name matches ReviewModel's, so ReviewModel.reset clears these keys too.
 */
package jp.co.briratia.babyfood.models;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 *  SharedPreferencesでユーザーデータを保存、参照のためのModel
 */
public class UserModel {
    /**
     * Also the preferences file name; changing it moves every stored value to a new, empty file.
     */
    public static String PackageName = "jp.co.briratia.babyfood";
    private static String FIRST_OPEN_DATE_KEY = "first_open_date";
    private static String TUTORIAL_COMPLETED_KEY = "tutorialCompleted";
    private static String SHOW_SHOKUZAI_LIST_ATTENSION_KEY = "shownShokuzaiListAttention";
    private static String LAUNCH_TIMES_COUNT_KEY = "launch_times";
    private static String CREATE_ACCOUNT = "create_account";
    private static String BABY_DOWNLOAD_POPUP_DISPLAYED = "baby_download_popup_displayed";
    private static String INGREDIENT_POPUP_DISPLAYED = "ingredient_popup_displayed";
    private static String PRESENT_POPUP_DISPLAYED = "present_popup_displayed";
    private static String EMAIL_CONFIRM_POPUP_DISPLAYED = "email_confirm_popup_displayed";
    private static String LAST_LOGIN_KEY = "last_login";
    private static String LAST_LOGOUT_KEY = "last_logout";
    private static String EMAIL_KEY = "email";
    private static String LAST_SHOW_BADGE_ON_PRESENT_TAB_START_DATE = "last_show_badge_on_present_tab_start_date";

    /**
     * Cached handle shared by all methods; the reassignments in each method store back the same
     * cached object.
     */
    private static SharedPreferences mSharedPref;

    /**
     * Reads the current count and stores it plus one, so a first launch reads the default 0 and
     * stores 1. The key differs from ReviewModel's launch counter, so the two counts are kept
     * apart.
     */
    public static void setLaunchAppTimes(Context context) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit()
                .putInt(LAUNCH_TIMES_COUNT_KEY,
                        getLaunchAppTimes(context) + 1)
                .apply();
    }

    public static int getLaunchAppTimes(Context context) {
        mSharedPref = getSharedPreferences(context);
        return mSharedPref.getInt(LAUNCH_TIMES_COUNT_KEY, 0);
    }

    public static void finishTutorial(Context context) {
        // Sets both the tutorial flag and the attention flag, each through its own editor and
        // apply.
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean(TUTORIAL_COMPLETED_KEY, true).apply();
        sharedPreferences.edit().putBoolean(SHOW_SHOKUZAI_LIST_ATTENSION_KEY, true).apply();
    }

    public static boolean isTutorialFinished(Context context) {
        return getSharedPreferences(context).getBoolean(TUTORIAL_COMPLETED_KEY, false);
    }

    /**
     * Only the first call stores a time; later calls see a non-null date and return, so the first
     * open date never moves.
     */
    public static void setFirstOpenDateIfNeeded(Context context) {
        if (getFirstOpenDate(context) != null) {
            return;
        }
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putLong(FIRST_OPEN_DATE_KEY, new Date().getTime()).apply();
    }

    /**
     * An untouched file makes getLong return 0, which maps to null; any stored time gives a Date
     * at that millisecond.
     */
    public static Date getFirstOpenDate(Context context) {
        mSharedPref = getSharedPreferences(context);
        long value = mSharedPref.getLong(FIRST_OPEN_DATE_KEY, 0);
        // 値無し
        if (value == 0) {
            return null;
        }
        return new Date(value);
    }

    public static void setCreateAccount(Context context, boolean isCreated) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putBoolean(CREATE_ACCOUNT, isCreated).apply();
    }

    public static boolean isCreateAccount(Context context) {
        mSharedPref = getSharedPreferences(context);
        return mSharedPref.getBoolean(CREATE_ACCOUNT, false);
    }

    public static boolean isBabyDownloadPopupDisplayed(Context context) {
        mSharedPref = getSharedPreferences(context);
        return mSharedPref.getBoolean(BABY_DOWNLOAD_POPUP_DISPLAYED, false);
    }

    /**
     * These popup setters only write true; no method in this class sets a popup flag back to
     * false.
     */
    public static void setBabyDownloadPopupDisplayed(Context context) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putBoolean(BABY_DOWNLOAD_POPUP_DISPLAYED, true).apply();
    }

    public static boolean isIngredientPopupDisplayed(Context context) {
        mSharedPref = getSharedPreferences(context);
        return mSharedPref.getBoolean(INGREDIENT_POPUP_DISPLAYED, false);
    }

    public static void setIngredientPopupDisplayed(Context context) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putBoolean(INGREDIENT_POPUP_DISPLAYED, true).apply();
    }

    public static boolean isPresentPopupDisplayed(Context context) {
        mSharedPref = getSharedPreferences(context);
        return mSharedPref.getBoolean(PRESENT_POPUP_DISPLAYED, false);
    }

    public static void setPresentPopupDisplayed(Context context) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putBoolean(PRESENT_POPUP_DISPLAYED, true).apply();
    }

    public static void setLastLoginTime(Context context) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putLong(LAST_LOGIN_KEY, new Date().getTime()).apply();
    }

    public static Date getLastLoginTime(Context context) {
        mSharedPref = getSharedPreferences(context);
        long value = mSharedPref.getLong(LAST_LOGIN_KEY, 0);
        // 値無し
        if (value == 0) {
            return null;
        }
        return new Date(value);
    }

    public static void clearLastLoginTime(Context context) {
        mSharedPref = getSharedPreferences(context);
        // Writes 0 instead of removing the key, which getLastLoginTime then reads as no value and
        // returns null.
        mSharedPref.edit().putLong(LAST_LOGIN_KEY, 0).apply();
    }

    public static void setLastLogoutTime(Context context) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putLong(LAST_LOGOUT_KEY, new Date().getTime()).apply();
    }

    public static Date getLastLogoutTime(Context context) {
        mSharedPref = getSharedPreferences(context);
        long value = mSharedPref.getLong(LAST_LOGOUT_KEY, 0);
        // 値無し
        if (value == 0) {
            return null;
        }
        return new Date(value);
    }

    public static void setEmail(Context context, String email) {
        mSharedPref = getSharedPreferences(context);
        mSharedPref.edit().putString(EMAIL_KEY, email).apply();
    }

    public static String getEmail(Context context) {
        mSharedPref = getSharedPreferences(context);
        // Returns the empty-string default when no email has been stored.
        return mSharedPref.getString(EMAIL_KEY, "");
    }

    public static void setLastShowBadgeOnPresentTabStartDate(Context context, String startDate) {
        mSharedPref = getSharedPreferences(context);
        // Stores the start date exactly as given, with no parsing or validation.
        mSharedPref.edit().putString(LAST_SHOW_BADGE_ON_PRESENT_TAB_START_DATE, startDate).apply();
    }

    public static String getLastShowBadgeOnPresentTabStartDate(Context context) {
        mSharedPref = getSharedPreferences(context);
        return mSharedPref.getString(LAST_SHOW_BADGE_ON_PRESENT_TAB_START_DATE, "");
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // The first context passed opens the file; later contexts are ignored, and the handle
        // stays in the static field from then on.
        if (mSharedPref == null) {
            mSharedPref = context.getSharedPreferences(PackageName, Context.MODE_PRIVATE);
        }
        return mSharedPref;
    }
}
