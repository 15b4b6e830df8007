/*
 * Formats a Date with a pattern such as "yyyy/MM/dd" in the device's default locale, making a new
 * formatter on every call.
 */
package jp.co.briratia.babyfood.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日付関連のユーティリティ
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 日付を指定フォーマットの文字列にする（例: "yyyy/MM/dd"）
     */
    public static String dateToString(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }
}
