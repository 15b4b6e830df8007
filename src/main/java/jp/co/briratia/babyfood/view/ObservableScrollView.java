/*
 * Extends ScrollView to call a listener once each time scrolling reaches the bottom.
 * onScrollChanged compares the child's bottom with the visible bottom, and a flag makes the call
 * fire only on the move into the bottom.
 */
package jp.co.briratia.babyfood.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

/**
 * 一番下までスクロールしたことを通知する ScrollView
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollToBottomListener {
        void onScrollToBottom(ObservableScrollView view);
    }

    @Nullable
    private ScrollToBottomListener mScrollToBottomListener;

    // 一番下にいる間は再通知しない。離れると次に下へ着いた時にまた通知する
    private boolean mIsAtBottom = false;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * null で通知を止める
     */
    public void setScrollToBottomListener(@Nullable ScrollToBottomListener listener) {
        mScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        View child = getChildAt(0);
        // The bottom is reached when the child's bottom edge lies within the scrolled viewport;
        // for example, child bottom 2000, height 800 and scrollY 1200 give 2000 <= 2000.
        boolean atBottom = child.getBottom() <= getHeight() + getScrollY();
        if (atBottom && !mIsAtBottom && mScrollToBottomListener != null) {
            mScrollToBottomListener.onScrollToBottom(this);
        }
        mIsAtBottom = atBottom;
    }
}
