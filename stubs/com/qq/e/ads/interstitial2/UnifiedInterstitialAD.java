package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for Tencent's ad SDK interstitial: loading fills a non-empty slot id at once
 * (onADReceive) and answers onNoAD for an empty one; showing it opens it (onADOpened).
 */
public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(AdError.noFill());
        } else {
            listener.onADReceive();
        }
    }

    public void showAsPopupWindow() {
        listener.onADOpened();
    }

    /**
     * Nothing follows here. With the SDK, onADExposure and onADClosed come later.
     */
    public void destroy() {
    }
}
