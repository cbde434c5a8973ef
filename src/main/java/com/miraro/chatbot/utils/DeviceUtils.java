/*
 * Builds JSON snapshots of the host app, the device and its push registration, for the rest of the
 * SDK to send on. Each builder fills three child objects, APPLICATION, HARDWARE and OTHER, and
 * adds CUSTOMDATA under a root object when custom data is present. Values come from the
 * ElvaServiceController and ElvaData singletons, DeviceLocalInfoService, Build, and Android system
 * services. getPhoneInfo gathers the most, getPhoneDefaultInfo needs no Context, and
 * getPhoneInfoForWeb is the Context-based source behind getGameInfoPhoneInfoForWeb. That method
 * falls back to the default builder when the web result is missing.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.miraro.chatbot.controller.ElvaServiceController;
import com.miraro.chatbot.data.ElvaData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public final class DeviceUtils {
    //Get network type
    private static String getNetworkType(Context c) {
        // Stays "Unknown" when there is no ConnectivityManager or no active network, for example
        // with all radios off.
        String strNetworkType = "Unknown";
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);    // 获取通讯管理器
        if (cm != null) {
            // getActiveNetworkInfo needs the network-state permission. A SecurityException is not
            // caught here, so it reaches the callers, which wrap this call in their own catch.
            NetworkInfo ani = cm.getActiveNetworkInfo();        // 当前数据链接
            if (ani != null) {
                strNetworkType = ani.getTypeName();
            }
        }
        return strNetworkType;
    }
    /**
     * The caller must pass the sticky battery intent. Because 100.0F * level is a float, the
     * division is not integer division: level 45 of scale 100 gives "45%", and level 3 of scale 4
     * gives "75%".
     */
    private static String getBatteryLevel(Intent batteryStatus) {
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int batteryPct = (int) (100.0F * level / scale);
        return batteryPct + "%";
    }

    private static String getBatteryStatus(Intent batteryStatus) {
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery reports FULL rather than CHARGING while plugged in, so both count as
        // "Charging". A missing status extra reads as -1 and falls through to "Not charging".
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        if (isCharging) {
            return "Charging";
        } else {
            return "Not charging";
        }
    }

    /**
     * Returns null if an exception occurs before the root object is assigned. After that
     * assignment, a later failure returns the root with only the keys already put. Any exception
     * is printed, not rethrown.
     */
    public static JSONObject getPhoneInfo(Context context) {
        JSONObject phoneinfo = null;
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        try {
        	// Host app name, package and version come from the controller's manufacturer info, so
        	// that info and the user info must already be set on the controller.
        	application.put("Name", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppName());
            application.put("Application_Identifier", ElvaServiceController.getInstance().getManufacturerInfo().getHostPackageName());
            application.put("Application_Version", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppVersion());
            application.put("ServerId", ElvaServiceController.getInstance().getUserInfo().getServerId());

            // The advertising and device identifiers, ServerId and parseRegisterId are added only
            // by this builder, not by the default or web variants.
            hardware.put("AdvertiseId",ElvaServiceController.getInstance().getDeviceInfo().getAdvertiseId());
            hardware.put("DeviceId", ElvaServiceController.getInstance().getDeviceInfo().getDeviceId());

            hardware.put("Device_Model", Build.MODEL);
            other.put("OS_Version", Build.VERSION.RELEASE);
            other.put("Platform", "android");
            other.put("Language", ElvaData.getInstance().getUserLanguage());
            other.put("SDK_Version",Constants.SDK_VERSION);
            other.put("sdkVersionDetail",Constants.SDK_VERSION_DETAIL);
            other.put("IPAddress", ABMqttUtil.netIp);
            other.put("parseRegisterId", ElvaServiceController.getInstance().getUserInfo().getParseId());
            // DeviceToken precedence: a non-empty token in user info wins. Otherwise the stored
            // push token is used when the push platform is 2, and otherwise the value is "". For
            // example, an empty user token with platform 2 yields the stored push token.
            if(!CommonUtils.isEmpty(ElvaServiceController.getInstance().getUserInfo().getDeviceToken())) {
                other.put("DeviceToken",ElvaServiceController.getInstance().getUserInfo().getDeviceToken());
            } else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 2) {
                other.put("DeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("DeviceToken","");
            }

            // Each platform key is written on every path, with "" when it does not apply. Platform
            // 3 fills JDeviceToken and platform 4 fills GeTuiDeviceToken, so the same stored token
            // lands under one key and the other two stay empty.
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 3) {
                other.put("JDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("JDeviceToken","");
            }
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 4) {
                other.put("GeTuiDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("GeTuiDeviceToken","");
            }

            // Storage figures are added only when the controller's permissionFlag is set.
            // Otherwise HARDWARE has no space keys at all.
            if (ElvaServiceController.getInstance().permissionFlag) {
                StatFs stat_phone = new StatFs(Environment.getDataDirectory().getPath());
                double free_phone_memory = 0.0;
                double total_phone_memory = 0.0;
                // 1024^3 = 1073741824 still fits in an int before it widens to double, so the
                // divisor is exact.
                double bytesInOneGB = 1024 * 1024 * 1024;
                // API 18 and up use the long getters. Older devices use the int getters, which are
                // cast to long before multiplying so that, for example, 8,000,000 blocks of 4096
                // bytes (about 32.8e9) cannot overflow int.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    free_phone_memory = stat_phone.getAvailableBlocksLong() * stat_phone.getBlockSizeLong() / bytesInOneGB;
                    // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and ends as
                    // 12.35.
                    free_phone_memory = Math.round(free_phone_memory * 100) / 100.0;
                    total_phone_memory = stat_phone.getBlockCountLong() * stat_phone.getBlockSizeLong() / bytesInOneGB;
                    total_phone_memory = Math.round(total_phone_memory * 100) / 100.0;
                } else {
                    //noinspection deprecation
                    free_phone_memory = (long) stat_phone.getAvailableBlocks() * stat_phone.getBlockSize() / bytesInOneGB;
                    free_phone_memory = Math.round(free_phone_memory * 100) / 100.0;
                    //noinspection deprecation
                    total_phone_memory = (long) stat_phone.getBlockCount() * stat_phone.getBlockSize() / bytesInOneGB;
                    total_phone_memory = Math.round(total_phone_memory * 100) / 100.0;
                }
                // Stored as text with a unit, e.g. "12.35 GB", not as a number.
                hardware.put("Free_Space_Phone", free_phone_memory + " GB");
                hardware.put("Total_Space_Phone", total_phone_memory + " GB");
            }

            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the current sticky
            // intent without registering anything. It can be null, and then both battery keys are
            // left out.
            Intent intent = context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                hardware.put("Battery_Level", getBatteryLevel(intent));
                hardware.put("Battery_Status", getBatteryStatus(intent));
            }

            TelephonyManager telephoneManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephoneManager != null) {
                // Carrier and Country_Code come from the network operator and the SIM. They can be
                // empty strings on a device without a SIM.
                other.put("Carrier", telephoneManager.getNetworkOperatorName());
                other.put("Country_Code", telephoneManager.getSimCountryIso());
            }
            // The lookup has its own catch, so a missing network permission drops only
            // Network_Type and the rest of the snapshot is kept.
            try {
                other.put("Network_Type", getNetworkType(context));
            } catch (SecurityException se) {
                se.printStackTrace();
            }
            JSONObject gameinfo = new JSONObject();
            // The root is assigned before its keys are added, which is what lets a later failure
            // return a partial object instead of null.
            phoneinfo = gameinfo;
            // CUSTOMDATA is included only when the user's custom data is non-null and not "".
            if(ElvaServiceController.getInstance().getUserInfo().getCustomData() != null  && !ElvaServiceController.getInstance().getUserInfo().getCustomData().equals("")) {
                gameinfo.put("CUSTOMDATA", ElvaServiceController.getInstance().getUserInfo().getCustomData());
            }
            gameinfo.put("APPLICATION", application);
            gameinfo.put("HARDWARE", hardware);
            gameinfo.put("OTHER", other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneinfo;
    }

    /**
     * Builds the same shape without a Context, so it has no identifiers, storage, battery, carrier
     * or network type. Like getPhoneInfo, it returns null only if an exception occurs before the
     * root is assigned.
     */
    public static JSONObject getPhoneDefaultInfo() {
        JSONObject phoneinfo = null;
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        try {
        	application.put("Name", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppName());
            application.put("Application_Identifier", ElvaServiceController.getInstance().getManufacturerInfo().getHostPackageName());
            application.put("Application_Version", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppVersion());


            hardware.put("Device_Model", Build.MODEL);
            other.put("Platform", "android");
            other.put("Language", ElvaData.getInstance().getUserLanguage());
            // With no TelephonyManager lookup here, Country_Code carries the same user-language
            // value as Language.
            other.put("Country_Code",ElvaData.getInstance().getUserLanguage());
            other.put("SDK_Version", Constants.SDK_VERSION);
            other.put("sdkVersionDetail",Constants.SDK_VERSION_DETAIL);
            other.put("IPAddress", ABMqttUtil.netIp);
            other.put("OS_Version", Build.VERSION.RELEASE);
            // Same token precedence as getPhoneInfo: the user-info token first, then the stored
            // push token for platform 2, otherwise "".
            if (!CommonUtils.isEmpty(ElvaServiceController.getInstance().getUserInfo().getDeviceToken())) {
                other.put("DeviceToken", ElvaServiceController.getInstance().getUserInfo().getDeviceToken());
            } else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 2) {
                other.put("DeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("DeviceToken","");
            }

            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 3) {
                other.put("JDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("JDeviceToken","");
            }
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 4) {
                other.put("GeTuiDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("GeTuiDeviceToken","");
            }
            JSONObject gameinfo = new JSONObject();
            phoneinfo = gameinfo;
            if(ElvaServiceController.getInstance().getUserInfo().getCustomData() != null && !ElvaServiceController.getInstance().getUserInfo().getCustomData().equals("" )) {
                gameinfo.put("CUSTOMDATA", ElvaServiceController.getInstance().getUserInfo().getCustomData());
            }

            gameinfo.put("APPLICATION", application);
            gameinfo.put("HARDWARE", hardware);
            gameinfo.put("OTHER", other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneinfo;
    }

    /**
     * Returns null for a null Context. Only JSONException is caught here, so other runtime
     * exceptions pass up to getGameInfoPhoneInfoForWeb, which does not catch them either.
     */
    private static JSONObject getPhoneInfoForWeb(Context context) {
        JSONObject phoneinfo = null;
        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        try {
            if(context != null) {
            	    // Unlike getPhoneInfo, battery data here depends on permissionFlag, and this
            	    // variant never adds storage figures.
            	    if (ElvaServiceController.getInstance().permissionFlag) {
                Intent intent = context.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (intent != null) {
                    hardware.put("Battery_Level", getBatteryLevel(intent));
                    hardware.put("Battery_Status", getBatteryStatus(intent));
                }
            }
        	application.put("Name", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppName());
            application.put("Application_Identifier", ElvaServiceController.getInstance().getManufacturerInfo().getHostPackageName());
            application.put("Application_Version", ElvaServiceController.getInstance().getManufacturerInfo().getHostAppVersion());
            
            hardware.put("Device_Model", Build.MODEL);
            other.put("OS_Version", Build.VERSION.RELEASE);
            other.put("Platform", "android");
            other.put("Language", ElvaData.getInstance().getUserLanguage());
            // This language-based Country_Code is a default. It is replaced by the SIM country
            // below whenever a TelephonyManager is available.
            other.put("Country_Code",ElvaData.getInstance().getUserLanguage());
            other.put("SDK_Version", Constants.SDK_VERSION);
            other.put("sdkVersionDetail", Constants.SDK_VERSION_DETAIL);
            other.put("IPAddress", ABMqttUtil.netIp);
            if(!CommonUtils.isEmpty(ElvaServiceController.getInstance().getUserInfo().getDeviceToken())) {
                other.put("DeviceToken",ElvaServiceController.getInstance().getUserInfo().getDeviceToken());
            } else if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 2) {
                other.put("DeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("DeviceToken","");
            }

            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 3) {
                other.put("JDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("JDeviceToken","");
            }
            if(DeviceLocalInfoService.getInstance().getMqttPushPlatform() != 0 && DeviceLocalInfoService.getInstance().getMqttPushPlatform() == 4) {
                other.put("GeTuiDeviceToken", DeviceLocalInfoService.getInstance().getMqttPushToken());
            } else {
                other.put("GeTuiDeviceToken","");
            }

            TelephonyManager telephoneManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephoneManager != null) {
                other.put("Carrier", telephoneManager.getNetworkOperatorName());
                other.put("Country_Code", telephoneManager.getSimCountryIso());
            }
            try {
                // As in getPhoneInfo, only Network_Type is lost if the permission check throws.
                other.put("Network_Type", getNetworkType(context));
            } catch (SecurityException se) {
                se.printStackTrace();
            }
            JSONObject gameinfo = new JSONObject();
            // Assigned before the puts, so a JSONException from a later put still returns the
            // partly filled root.
            phoneinfo = gameinfo;
            if(ElvaServiceController.getInstance().getUserInfo().getCustomData() != null && !ElvaServiceController.getInstance().getUserInfo().getCustomData().equals("")) {
    			gameinfo.put("CUSTOMDATA", ElvaServiceController.getInstance().getUserInfo().getCustomData());
    		}
            gameinfo.put("APPLICATION", application);
            gameinfo.put("HARDWARE", hardware);
            gameinfo.put("OTHER", other);
            }else{
            	// The null Context path leaves no object at all, which is what triggers the
            	// default fallback in the caller.
            	phoneinfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return phoneinfo;
    }

    /**
     * Prefers the Context-based snapshot. If it is null it becomes "", and the empty check then
     * switches to getPhoneDefaultInfo. If that is null too, the result is "" rather than null.
     */
    public static String getGameInfoPhoneInfoForWeb(Context context) {
    	JSONObject webinfo = getPhoneInfoForWeb(context);
    	String gameinfo = webinfo != null ? webinfo.toString() : "";
    	if(CommonUtils.isEmpty(gameinfo)) {
    		JSONObject defaultinfo = getPhoneDefaultInfo();
    		gameinfo = defaultinfo != null ? defaultinfo.toString() : "";
    		if(CommonUtils.isEmpty(gameinfo)) {
        		gameinfo = "";
        	}
    	}
    	return gameinfo;
    }
}
