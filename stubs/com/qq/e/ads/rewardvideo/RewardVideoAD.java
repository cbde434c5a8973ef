package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for Tencent's ad SDK rewarded video: loading a non-empty slot id succeeds at once
 * (onADLoad), an empty one answers onError; showing it calls onADShow.
 */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(AdError.noFill());
        } else {
            listener.onADLoad();
        }
    }

    public void showAD() {
        // onReward never follows here, unlike the SDK.
        listener.onADShow();
    }
}
