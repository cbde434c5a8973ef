package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

/** Stand-in for Tencent YSDK's floating icon; opening a feature is written to the log (tag YSDK). */
public class ImmersiveIconApi {

    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String feature) {
        Log.i("YSDK", "performFeature " + feature);
    }
}
