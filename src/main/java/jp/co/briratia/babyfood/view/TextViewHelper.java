/*
 * Holds static helpers for TextView: a setTextAppearance that switches on OS version, and a short
 * animation that counts a shown number to a target.
 */
package jp.co.briratia.babyfood.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.StyleRes;

/**
 * TextView 関連のヘルパー
 */
public class TextViewHelper {

    /**
     * Length of the count animation in milliseconds.
     */
    private static final long COUNT_ANIMATION_DURATION = 500;

    private TextViewHelper() {
    }

    /**
     * OSバージョンに合わせてスタイルを適用する（setTextAppearance(int) は API 23 から）
     */
    @SuppressWarnings("deprecation")
    public static void setTextAppearance(TextView textView, Context context, @StyleRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(context, resId);
        }
    }

    /**
     * 表示中の数値から count まで数字を増減させて表示する
     * textView には数値が表示されていること
     */
    public static void animateCount(final TextView textView, int count) {
        // Throws NumberFormatException if the text is not a plain integer, before any animation
        // starts.
        int current = Integer.parseInt(textView.getText().toString());
        // When the text shows 3 and count is 10, the view counts from 3 to 10 over 500 ms;
        // counting down works the same way.
        ValueAnimator animator = ValueAnimator.ofInt(current, count);
        animator.setDuration(COUNT_ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
