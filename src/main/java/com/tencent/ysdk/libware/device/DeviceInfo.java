/*
 * Collects device, display, storage, network and CPU facts from Android APIs and returns them as
 * strings or numbers, keeping stable values in static fields or a concurrent map. The identifier
 * getters (getAndroidId, getImei, getImsi) read the map first and query the system only on a miss.
 * They store only non-empty results, so a failed lookup is retried on the next call.
 * buildDeviceInfo chains getImeis, getAndroidIdValue, getMacAddress, getIpAddress2 and getQimei
 * into a semicolon-terminated key=value string, and getDeviceInfoWithOaid appends the public oaid
 * field when it is set. The CPU getters share one lazy parse of /proc/cpuinfo in loadCpuInfo.
 */
package com.tencent.ysdk.libware.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.beacon.event.UserAction;
import com.tencent.ysdk.libware.common.EnvUtils;
import com.tencent.ysdk.libware.common.Logger;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.stat.StatReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfo
{
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
	/**
	 * Holds only non-empty identifier values under fixed keys such as ANDROID_ID, IMEI and IMSI,
	 * so an empty result is never stored and the system query repeats until it succeeds.
	 */
	private static final Map<String, String> cache = new ConcurrentHashMap<>();
	/**
	 * Empty until loadCpuInfo fills it; getCpuInfo treats empty as not yet loaded.
	 */
	private static String	cpuInfo	= "";
	private static float density = 0;		// 屏幕像素密

	private static int cpuCount = 0;		// CPU核心数
	/**
	 * -1 means not yet loaded; loadCpuInfo sets it to 1 when some cpuinfo line mentions arch64,
	 * otherwise to 0, and it stays -1 if the parse throws first.
	 */
	private static int arch64Flag = -1;				// 是否支持arch64
	private static String cpuArchitecture = "";			// CPU架构
	private static long pendingTime = -1;

	/**
	 * Filled together by getOrientedResolution so that side2 is the width and side1 the height the
	 * screen has when held upright, whatever the orientation at the time of the call.
	 */
	private static int resolutionSide1 = 0;	//分辨率1，需要正竖屏状态下获取
	private static int resolutionSide2 = 0;	//分辨率2，需要正竖屏状态下获取

	/**
	 * Built once by getDeviceInfoString and then returned unchanged, so later network or wifi
	 * changes do not show up in it.
	 */
	private static String deviceInfoCache = null;

	/**
	 * Assigned from outside this class; getDeviceInfoWithOaid appends it only when it is
	 * non-empty.
	 */
	public static String oaid = "";

	public static int getVersion()
	{
		return 1;
	}

	/**
	 * Sign extension makes toHexString(-1) give ffffffff, so prefixing 00 and keeping the last two
	 * characters yields two lowercase digits for any byte: 0x0A gives 000a then 0a, and -1 gives
	 * ff.
	 */
	private static String byteToHex(byte b)
	{
		String hex = "00" + Integer.toHexString(b);
		int len = hex.length();
		return hex.substring(len - 2, len);
	}

	/**
	 * Reads the lowest byte first, matching the little-endian int from WifiInfo.getIpAddress:
	 * 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int i)
	{
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
				+ (i >> 24 & 0xFF);
	}

	/**
	 * Reports width*height in the current orientation, e.g. 1080*2340 upright, and an empty string
	 * when the metrics are null or anything throws.
	 */
	public static String getDisplayResolution(Context context)
	{
		String dpiString = "";
		try
		{
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			dpiString = displayMetrics == null ? "" : new StringBuilder()
					.append(displayMetrics.widthPixels).append("*")
					.append(displayMetrics.heightPixels).toString();
		} catch (Throwable e) {
		}return dpiString;
	}

	/**
	 * Returns an empty string rather than null for an empty key, a missing key or an empty stored
	 * value, so callers need only TextUtils.isEmpty.
	 */
	private static String getCachedValue(String key)
	{
		String v = "";
		if (TextUtils.isEmpty(key)) {
			return v;
		}

		if (!cache.containsKey(key)) {
			return v;
		}
		v = cache.get(key);
		if (TextUtils.isEmpty(v)) {
			v = "";
		}
		return v;
	}

	/**
	 * Exceptions are printed and the result is normalised to empty, so callers never receive null.
	 */
	public static String getQimei()
	{
		String qimei = "";
		try
		{
			qimei = UserAction.getQIMEI();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if ((StringUtils.isEmpty(qimei)))
			qimei = "";
		return qimei;
	}

	public static String getOrientedResolution(Context context)
	{
		String dpiString = "";
		try {
			// The display is read only while either side is still zero; after that the cached
			// sides are formatted without touching the context.
			if ((resolutionSide2 == 0) || (resolutionSide1 == 0)) {
				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
				if (displayMetrics == null) {
					return "";
				}
				if (((context == null) || (context.getResources() == null) || (context
						.getResources().getConfiguration() == null))) {
					return "";
				}
				// In landscape the metrics width is the long side and goes to side1; otherwise the
				// width goes to side2. A 2340x1080 landscape screen and a 1080x2340 upright one
				// both give 1080*2340. Undefined and square orientations take the default branch.
				switch (context.getResources().getConfiguration().orientation) {
				case Configuration.ORIENTATION_LANDSCAPE:
					resolutionSide1 = displayMetrics.widthPixels;
					resolutionSide2 = displayMetrics.heightPixels;
					break;
				default:
					resolutionSide2 = displayMetrics.widthPixels;
					resolutionSide1 = displayMetrics.heightPixels;
				}
			}

			dpiString = new StringBuilder().append(resolutionSide2).append("*")
					.append(resolutionSide1).toString();
		} catch (Throwable e) {
		}
		return dpiString;
	}

	/**
	 * Stays empty when the lookup returns null; an exception while reading the value is reported
	 * to StatReporter instead of thrown.
	 */
	public static String getBeaconId()
	{
		String beaconID = "";
		com.tencent.ydkbeacon.g.b info = com.tencent.ydkbeacon.d.b.b.a().b();
		if (info != null)
		{
			try
			{
				beaconID = info.a();
			} catch (Exception e) {
				StatReporter.reportException(null, e);
			}
			if (TextUtils.isEmpty(beaconID))
				beaconID = "";
		}
		return beaconID;
	}

	/**
	 * Serves from the cache first; a failed or empty query is reported or ignored and left
	 * uncached, so the next call asks the system again.
	 */
	public static String getAndroidId(Context context)
	{
		String androidIdValue = getCachedValue("ANDROID_ID");
		if (TextUtils.isEmpty(androidIdValue))
		{
			androidIdValue = "";
			try {
				androidIdValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Throwable e) {
				StatReporter.reportException(null, e);
			}
			if (TextUtils.isEmpty(androidIdValue))
				androidIdValue = "";
			else
				cache.put("ANDROID_ID", androidIdValue);
		}
		return androidIdValue;
	}

	public static String getBrand()
	{
		return Build.BRAND;
	}

	/**
	 * Returns an empty string when EnvUtils does not allow collection; otherwise the device id is
	 * turned into a string, so null becomes the text null, and then hashed.
	 */
	public static String getHashedDeviceId(Context context)
	{
		if (EnvUtils.canCollectDeviceId()) {
			return EnvUtils.hash(EnvUtils.getDeviceId(context) + "");
		}
		return "";
	}

	public static String getModel()
	{
		return Build.MODEL;
	}

	public static String getImei(Context context)
	{
		// Skips all work on Android Q and later and returns an empty string without reading the
		// cache.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return "";
		}

		String imeiValue = getCachedValue("IMEI");
		if (TextUtils.isEmpty(imeiValue))
		{
			imeiValue = "";
			try
			{
				// Without READ_PHONE_STATE it logs a warning and returns empty; nothing is cached,
				// so a permission granted later takes effect on the next call.
				int ret = context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
				if (ret != PackageManager.PERMISSION_GRANTED)
				{
					Logger.warn("", "需要处理getImei:READ_PHONE_STATE未授权会造成统计数据异常");
					return imeiValue;
				}
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager == null)
					return imeiValue;
				imeiValue = telephonyManager.getDeviceId();
				if (!TextUtils.isEmpty(imeiValue))
					cache.put("IMEI", imeiValue);
			}
			catch (Exception e)
			{
				StatReporter.reportException(null, e);
			}
		}
		return imeiValue;
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getImsi(Context context)
	{

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return "";
		}

		// Same cache-then-query pattern as getImei, but a missing permission returns empty without
		// logging.
		String imsiValue = getCachedValue("IMSI");
		if (TextUtils.isEmpty(imsiValue))
		{
			imsiValue = "";
			try
			{
				int ret = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);

				if (ret != PackageManager.PERMISSION_GRANTED)
				{
					return imsiValue;
				}
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager == null)
					return imsiValue;
				imsiValue = telephonyManager.getSubscriberId();
				if (!TextUtils.isEmpty(imsiValue))
					cache.put("IMSI", imsiValue);
			}
			catch (Exception e)
			{
				StatReporter.reportException(null, e);
			}
		}
		return imsiValue;
	}

	/**
	 * Multiplies available blocks by block size in long arithmetic: 1,000,000 blocks of 4096 bytes
	 * gives 4,096,000,000, beyond the int range. Returns -1 when the data directory does not
	 * exist.
	 */
	public static long getDataFreeSpace()
	{
		long size = -1L;
		File file = Environment.getDataDirectory();
		if (file.exists())
		{
			StatFs stat = new StatFs(file.getPath());
			long blockSize = stat.getBlockSize();
			long blocks = stat.getAvailableBlocks();
			size = blocks * blockSize;
		}
		return size;
	}

	/**
	 * Compares only with the empty string, so a null from getWifiMac is returned as is. An empty
	 * result falls back to the wlan0 interface and then to a fixed message.
	 */
	public static String getNetworkAddress(Context context)
	{
		String addr = getWifiMac(context);
		if ("".equals(addr)) {
			addr = getWlan0MacFromInterfaces();
			if ("".equals(addr)) {
				addr = "please open wifi";
			}
		}
		return addr;
	}

	/**
	 * Same as getDataFreeSpace but counts all blocks, not just the available ones.
	 */
	public static long getDataTotalSpace()
	{
		long size = -1;
		File file = Environment.getDataDirectory();
		if (file.exists())
		{
			StatFs stat = new StatFs(file.getPath());
			long blockSize = stat.getBlockSize();
			long blocks = stat.getBlockCount();
			size = blocks * blockSize;
		}
		return size;
	}

	/**
	 * Builds an &-joined key=value string once and caches it. An exception leaves ret null and the
	 * cache unset, so a caller may get null and the build is retried next time.
	 */
	public static String getDeviceInfoString(Context context)
	{
		String ret = null;
		try
		{
			if (deviceInfoCache == null) {
				WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(displayMetrics);
				StringBuilder builder = new StringBuilder();
				builder.append("imei=").append(getImei(context)).append('&');
				builder.append("model=").append(Build.MODEL).append('&');
				builder.append("").append(Build.VERSION.RELEASE).append('&');
				builder.append("apilevel=").append(Build.VERSION.SDK_INT).append('&');

				String network = NetworkHelper.getNetworkType(context);
				if (network == null) {
					network = "";
				}
				builder.append("network=").append(network).append('&');
				// sdcard is 1 only when the state is exactly MEDIA_MOUNTED, so a read-only mount
				// counts as 0.
				builder.append("sdcard=").append(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? 1 : 0).append('&');
				builder.append("display=").append(displayMetrics.widthPixels).append('*').append(displayMetrics.heightPixels).append('&');
				builder.append("manu=").append(Build.MANUFACTURER).append("&");
				builder.append("wifi=").append(NetworkHelper.getWifiInfo(context));
				deviceInfoCache = builder.toString();
			}
			ret = deviceInfoCache;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Returns -1 when EnvUtils reports no external storage, when the directory is absent, or when
	 * StatFs throws.
	 */
	public static long getExternalFreeSpace()
	{
		long size = -1;
		if (EnvUtils.isExternalStorageAvailable())
		{
			File file = Environment.getExternalStorageDirectory();
			if (file.exists())
				try
				{
					StatFs stat = new StatFs(file.getPath());
					long blockSize = stat.getBlockSize();
					long blocks = stat.getAvailableBlocks();
					size = blocks * blockSize;
				}
				catch (Throwable e)
				{
				}
		}
		return size;
	}

	/**
	 * buildDeviceInfo ends every entry with a semicolon, so the oaid entry is appended directly.
	 * Any exception yields an empty string.
	 */
	public static String getDeviceInfoWithOaid(Context context) {
		try {
			if (!TextUtils.isEmpty(getOaid())) {
				return buildDeviceInfo(context) + "oaid=" + getOaid() + ";";
			}
			return buildDeviceInfo(context);
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.error("");
		}
		return "";
	}

	public static long getExternalTotalSpace()
	{
		long size = -1;
		if (EnvUtils.isExternalStorageAvailable())
		{
			File file = Environment.getExternalStorageDirectory();
			if (file.exists())
				try
				{
					StatFs stat = new StatFs(file.getPath());
					long blockSize = stat.getBlockSize();
					long blocks = stat.getBlockCount();
					size = blocks * blockSize;
				}
				catch (Exception e)
				{
				}
		}
		return size;
	}

	/**
	 * Each section is timed and logged under costTime and appended only when non-empty, so an
	 * absent identifier leaves no key at all. With only android id abc and mac aa:bb:cc:dd:ee:ff
	 * the result is android_id=abc;mac=aa:bb:cc:dd:ee:ff;.
	 */
	public static String buildDeviceInfo(Context context) {
		StringBuilder deviceInfo = new StringBuilder();
		long getImeiStartTime = System.currentTimeMillis();
		String[] imeiArray = getImeis(context);
		long imeiCost = System.currentTimeMillis() - getImeiStartTime;
		Logger.debug("costTime", "getImei " + imeiCost);
		// getImeis returns a two-slot array and blanks the second slot when it repeats the first,
		// so imei2 appears only for a distinct second id.
		if ((imeiArray != null) && (imeiArray.length > 0)) {
			if (!TextUtils.isEmpty(imeiArray[0])) {
				deviceInfo.append("imei1").append("=").append(imeiArray[0]).append(";");
			}
			if ((imeiArray.length > 1) && (!TextUtils.isEmpty(imeiArray[1]))) {
				deviceInfo.append("imei2").append("=").append(imeiArray[1]).append(";");
			}
		}
		long getAndroidIdStartTime = System.currentTimeMillis();
		String androidId = getAndroidIdValue(context);
		Logger.debug("costTime", "getAndroidId " + (System.currentTimeMillis() - getAndroidIdStartTime));
		if (!TextUtils.isEmpty(androidId)) {
			deviceInfo.append("android_id").append("=").append(androidId).append(";");
		}
		long getMacStartTime = System.currentTimeMillis();
		String newMacValue = getMacAddress(context);
		Logger.debug("costTime", "getMac " + (System.currentTimeMillis() - getMacStartTime));
		if (!TextUtils.isEmpty(newMacValue)) {
			deviceInfo.append("mac").append("=").append(newMacValue).append(";");
		}
		long getIpStartTime = System.currentTimeMillis();
		// May return null; TextUtils.isEmpty treats null as empty, so no entry is added.
		String newIpAddress2 = getIpAddress2(context);
		Logger.debug("costTime", "getIp " + (System.currentTimeMillis() - getIpStartTime));
		if (!TextUtils.isEmpty(newIpAddress2)) {
			deviceInfo.append("").append("=").append(newIpAddress2).append(";");
		}

		long getQimeiStartTime = System.currentTimeMillis();
		String qimei = getQimei();
		Logger.debug("costTime", "" + (System.currentTimeMillis() - getQimeiStartTime));
		if (!TextUtils.isEmpty(qimei)) {
			deviceInfo.append("").append("=").append(qimei).append(";");
		}
		return deviceInfo.toString();
	}

	/**
	 * Looked up by reflection only on Honeycomb and later; earlier releases or any reflection
	 * failure give false.
	 */
	public static boolean isExternalStorageEmulated() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			Class<?> envClass = Environment.class;
			try {
				Method isExternalStorageEmulatedMethod = envClass.getMethod("isExternalStorageEmulated");

				return (Boolean) isExternalStorageEmulatedMethod.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Always returns a two-element array. Slots that were never filled stay null, as both do on Q
	 * and later, without a TelephonyManager, or without READ_PHONE_STATE.
	 */
	public static String[] getImeis(Context context)
	{
		String[] imeis = new String[2];
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return imeis;
		}

		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
			return imeis;
		try
		{
			int ret = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (ret != PackageManager.PERMISSION_GRANTED)
				return imeis;
			// API 26 and up uses getImei(slot), API 23 to 25 uses getDeviceId(slot), and older
			// releases try getImei(int) by reflection.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				imeis[0] = telephonyManager.getImei(0);
				imeis[1] = telephonyManager.getImei(1);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				imeis[0] = telephonyManager.getDeviceId(0);
				imeis[1] = telephonyManager.getDeviceId(1);
			} else {
				imeis = getImeisReflect(context);
			}
			// When neither slot produced a value, the single-SIM getDeviceId fills slot 0.
			if ((TextUtils.isEmpty(imeis[0])) && (TextUtils.isEmpty(imeis[1]))) {
				imeis[0] = telephonyManager.getDeviceId();
			}
		}
		catch (Throwable e)
		{
			StatReporter.reportException(null, e);
		}
		// A phone may report the same id for both slots; the second is blanked so it is not sent
		// twice, e.g. [A, A] becomes [A, empty].
		if ((imeis.length == 2) && (!TextUtils.isEmpty(imeis[0])) && (!TextUtils.isEmpty(imeis[1]))) {
			if (imeis[0].equals(imeis[1])) {
				imeis[1] = "";
			}
		}
		return imeis;
	}

	public static String getOaid() { return oaid; }

	public static String getAndroidIdValue(Context context) {
		return getAndroidId(context);
	}

	/**
	 * An empty string counts as not loaded, so if the parse finds no processor line the file is
	 * read again on every call.
	 */
	public static String getCpuInfo()
	{
		if (!TextUtils.isEmpty(cpuInfo))
			return cpuInfo;
		loadCpuInfo();
		return cpuInfo;
	}

	/**
	 * Prefers the WifiInfo address and scans the interfaces for wlan0 when it is null or empty; a
	 * missing WifiManager yields an empty string.
	 */
	public static String getMacAddress(Context context)
	{
		String mac = "";
		try
		{
			WifiManager wifiMan = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiMan != null)
			{
				WifiInfo wifiInfo = wifiMan.getConnectionInfo();
				if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMacAddress()) || wifiInfo.getMacAddress().equals(""))
				{
					mac = getWlan0MacReflect();
				}
				else
					mac = wifiInfo.getMacAddress();
			}
			return mac;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return mac;
	}

	public static String getCpuArchitecture() {
		if (!TextUtils.isEmpty(cpuArchitecture))
			return cpuArchitecture;
		loadCpuInfo();
		return cpuArchitecture;
	}

	/**
	 * Picks the source by active network type. Mobile uses the first non-loopback IPv4 address of
	 * any interface, Wi-Fi uses the WifiInfo address, and Ethernet uses getLocalIp. The result is
	 * null when disconnected, for other types, or when mobile finds no address.
	 */
	public static String getIpAddress2(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if ((activeNetwork != null) && (activeNetwork.isConnected())) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
					while (en.hasMoreElements()) {
						NetworkInterface intf = en.nextElement();
						Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
						while (enumIpAddr.hasMoreElements()) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if ((!inetAddress.isLoopbackAddress()) && ((inetAddress instanceof Inet4Address))) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException ex)	{
					ex.printStackTrace();
				}
			} else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				return intToIp(wifiInfo.getIpAddress());
			}if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
				return getLocalIp();
			}
		}
		return null;
	}

	public static float getDensity(Context context)
	{
		// 0 marks not yet cached, so a null context or missing metrics returns 0 without caching
		// and the next call tries again.
		if (density != 0.0F)
			return density;
		DisplayMetrics dm = null;
		if (context != null)
			dm = context.getResources().getDisplayMetrics();
		if (dm != null)
		{
			density = dm.density;
			return density;
		}
		return 0.0F;
	}

	public static int getArch64Flag()
	{
		if (arch64Flag != -1)
			return arch64Flag;
		// Stays -1 if loadCpuInfo throws before setting the flag.
		loadCpuInfo();
		return arch64Flag;
	}

	public static int getOrientation(Context context)
	{
		// Returns the Configuration orientation constant, or 0, which equals
		// ORIENTATION_UNDEFINED, when any link in the chain is null.
		return (context != null) && (context.getResources() != null) && (context.getResources().getConfiguration() != null) ? context.getResources().getConfiguration().orientation : 0;
	}

	public static long getCpuCount()
	{
		// Caches the processor count after the first positive value; the int is widened to long on
		// return.
		if (cpuCount > 0)
			return cpuCount;
		try
		{
			cpuCount = Runtime.getRuntime().availableProcessors();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpuCount;
	}

	/**
	 * Looks for an interface named wlan0, ignoring case, and formats its hardware address. Returns
	 * empty when no such interface has an address or when an exception is caught.
	 */
	private static String getWlan0MacFromInterfaces()
	{
		try
		{
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			List<NetworkInterface> list;
			if ((enumeration == null) || ((list = Collections.list(enumeration)) == null)) {
				return "";
			}
			Iterator<NetworkInterface> iterator = list.iterator();
			while (iterator.hasNext())
			{
				NetworkInterface networkInterface = iterator.next();
				if (networkInterface.getName().equalsIgnoreCase("wlan0"))
				{
					byte[] macBytes = networkInterface.getHardwareAddress();
					if ((macBytes != null) && (macBytes.length > 0))
					{
						StringBuilder res1 = new StringBuilder();
						for (byte b : macBytes)
						{
							res1.append(String.format("", b));
						}
						return res1.deleteCharAt(res1.length() - 1).toString();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns whatever WifiInfo reports, which may be null, and an empty string only when there is
	 * no WifiManager or WifiInfo, or when an exception is caught.
	 */
	@SuppressLint({ "HardwareIds" })
	private static String getWifiMac(Context context)
	{
		try {
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null)
			{
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null)
					return info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Calls getHardwareAddress through reflection and stops at the first interface named wlan0
	 * whose address is a byte array, joining the bytes as colon-separated hex, e.g. {0x02, 0x1a,
	 * ...} gives 02:1a:....
	 */
	private static String getWlan0MacReflect()
	{
		String macAddress = "";
		try
		{
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			if (null != enumeration)
			{
				Class<?> nwInterfaceClass = Class.forName("java.net.NetworkInterface");
				Method getHardwareAddress = nwInterfaceClass.getMethod("getHardwareAddress");

				while (enumeration.hasMoreElements())
				{
					NetworkInterface nwInter = enumeration.nextElement();
					Object hardware = getHardwareAddress.invoke(nwInter);
					if (((hardware instanceof byte[])) &&
							(nwInter.getName().equalsIgnoreCase("wlan0")))
					{
						byte[] byteArray = (byte[])hardware;

						StringBuffer macBuf = new StringBuffer();
						// The loop stops one byte short and the last byte is appended afterwards,
						// so there is no trailing colon. An empty array throws at the last index,
						// and the catch leaves the result empty.
						for (int i = 0; i < byteArray.length - 1; i++)
						{
							macBuf.append(byteToHex(byteArray[i]));
							macBuf.append(":");
						}
						macBuf.append(byteToHex(byteArray[(byteArray.length - 1)]));

						Logger.debug("address", "getHardwareAddress name:" + nwInter.getDisplayName() + " " + macBuf.toString());

						macAddress = macBuf.toString();
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * Finds getImei(int) with getDeclaredMethod and makes it accessible; any failure is reported
	 * and both slots stay null.
	 */
	private static String[] getImeisReflect(Context context) {
		String[] imeis = new String[2];
		try {
			int ret = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (ret != PackageManager.PERMISSION_GRANTED)
				return imeis;
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null)
				return imeis;
			Class<?> telephonyClass = telephonyManager.getClass();
			Method getImeiMethod = telephonyClass.getDeclaredMethod("getImei", int.class);
			getImeiMethod.setAccessible(true);
			imeis[0] = (String)getImeiMethod.invoke(telephonyManager, 0);
			imeis[1] = (String)getImeiMethod.invoke(telephonyManager, 1);
		} catch (Throwable e) {
			StatReporter.reportException(null, e);
		}
		return imeis;
	}

	private static String getLocalIp()
	{
		try
		{
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if ((!inetAddress.isLoopbackAddress()) && ((inetAddress instanceof Inet4Address)))
					{
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return "0.0.0.0";
	}

	/**
	 * Runs cat on /proc/cpuinfo and splits each line on colons into a key and a value.
	 */
	private static void loadCpuInfo()
	{
		StringBuilder sb = new StringBuilder();

		boolean isProcessor = false;
		boolean isCpuArchitecture = false;
		boolean isArch64 = false;
		Process process = null;
		try
		{
			String line;
			ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
			process = cmd.start();
			BufferedReader fbr = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
			while ((line = fbr.readLine()) != null)
			{
				String[] cpuInfoTemp = line.split(":");
				// The first key containing processor starts the summary with its value, tabs
				// removed, and each later model name line appends an underscore and its value.
				// processor: 0 followed by model name: X gives " 0_ X".
				if ((!isProcessor) && (cpuInfoTemp[0].toLowerCase().contains("processor")))
				{
					sb = new StringBuilder(cpuInfoTemp[1].replace("\t", ""));
					isProcessor = true;
				}
				else if (cpuInfoTemp[0].trim().equals("model name"))
				{
					sb.append("_").append(cpuInfoTemp[1]);
				}
				// Keeps the first CPU architecture value, with tabs removed but spaces kept.
				if ((!isCpuArchitecture) && (cpuInfoTemp[0].toLowerCase().contains("cpu architecture")))
				{
					cpuArchitecture = cpuInfoTemp[1].replace("\t", "");
					isCpuArchitecture = true;
				}
				// Matches arch64 anywhere in any line, including inside aarch64. If no line
				// matches, the flag is set to 0 after the loop.
				if ((!isArch64) && (line.toLowerCase().contains("arch64")))
				{
					arch64Flag = 1;
					isArch64 = true;
				}
			}
			if (!isArch64)
			{
				arch64Flag = 0;
			}
			cpuInfo = sb.toString();
			fbr.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The child process is destroyed in every case, including after an exception, so it
			// does not outlive the parse.
			if (process != null)
			{
				process.destroy();
			}
		}
	}
}
