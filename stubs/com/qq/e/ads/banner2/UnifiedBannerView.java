package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for Tencent's ad SDK banner: loading fills a non-empty slot id at once (onADReceive)
 * and answers onNoAD for an empty one.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This is ignored here. The SDK's banner refreshes at this interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(AdError.noFill());
        } else {
            listener.onADReceive();
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
