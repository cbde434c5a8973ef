/*
 * Static probes of the device environment: an API-level gate for device ids, an MD5 hex digest,
 * the permission-checked telephony id and the external storage mount state. No state is kept
 * between calls.
 */
package com.tencent.ysdk.libware.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EnvUtils
{

	/** Device ids can be read only below Android 10 (API 29). */
	public static boolean canCollectDeviceId()
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
	}

	/** Lowercase hex MD5 of the UTF-8 text. */
	public static String hash(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// The positive BigInteger with %032x keeps leading zero nibbles, so the 16-byte digest
			// always gives 32 hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// A null text also lands here and gives "".
			return "";
		}
	}

	/** The telephony device id; "" without READ_PHONE_STATE or telephony. */
	public static String getDeviceId(Context context)
	{
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getDeviceId();
	}

	public static boolean isExternalStorageAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
