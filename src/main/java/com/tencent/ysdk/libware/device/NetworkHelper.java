package com.tencent.ysdk.libware.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkHelper
{

	/** The active network's type name, such as "WIFI" or "MOBILE"; null with no active network. */
	public static String getNetworkType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
		// This returns null when offline, unlike getWifiInfo, which returns "", so callers must
		// check for null.
		return active == null ? null : active.getTypeName();
	}

	/** The connected Wi-Fi as "ssid,bssid"; "" when the active network is not Wi-Fi. */
	public static String getWifiInfo(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
		if (active == null || active.getType() != ConnectivityManager.TYPE_WIFI) {
			return "";
		}
		// The application context is used because a WifiManager taken from an activity context can
		// keep that activity alive.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// The platform usually returns the SSID wrapped in double quotes, so the result can read
		// "\"name\",bssid".
		return info == null ? "" : info.getSSID() + "," + info.getBSSID();
	}
}
