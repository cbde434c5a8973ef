package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alritra.gamesdk.api.SDKWrapper;

public class ThirdSDKManager {

    /**
     * A value from the app's manifest meta-data, as text; "" for a missing key or when the
     * meta-data cannot be read.
     */
    public static String getString(String key) {
        String value = "";
        try {
            // Needs SDKWrapper.init to have set the activity; without it the call throws and ""
            // comes back.
            Activity act = SDKWrapper.getInstance().getAct();
            ApplicationInfo info = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // toString gives non-text meta-data as text, e.g. an integer 10 gives "10".
                value = info.metaData.get(key).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
