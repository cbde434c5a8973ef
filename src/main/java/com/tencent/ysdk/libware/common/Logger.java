package com.tencent.ysdk.libware.common;

import android.util.Log;

/** YSDK's device log, through android.util.Log under tags starting "YSDK". */
public class Logger
{

	public static void debug(String tag, String msg)
	{
		// Debug and warn prefix the tag with "YSDK_"; error alone logs under the bare "YSDK" tag.
		Log.d("YSDK_" + tag, msg);
	}

	public static void warn(String tag, String msg)
	{
		Log.w("YSDK_" + tag, msg);
	}

	public static void error(String msg)
	{
		Log.e("YSDK", msg);
	}
}
