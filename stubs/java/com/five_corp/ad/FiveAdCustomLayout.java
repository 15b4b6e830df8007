// Stand-in for Five ad SDK (not served here): an ad view of the given width. Ads are not served, so
// loadAdAsync answers on the main looper with a plain solid-colour ad (an error before FiveAd.initialize).
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FiveAdCustomLayout extends View implements FiveAdInterface {

    private final int width;
    private FiveAdListener listener;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.width = width;
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!FiveAd.isInitialized()) {
                if (listener != null) {
                    listener.onFiveAdError(this, FiveAdListener.ErrorCode.NOT_INITIALIZED);
                }
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) {
                listener.onFiveAdLoad(this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width, with a 16:9 slot.
        int w = Math.max(width, 0);
        setMeasuredDimension(w, w * 9 / 16);
    }
}
