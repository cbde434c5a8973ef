package com.alritra.gamesdk.util;

import android.util.Log;

/**
 * The SDK's log, through android.util.Log under the tag "AlriTraSDK" unless a tag is given.
 */
public class SDKLog {

    private static final String TAG = "AlriTraSDK";

    /** Whether the SDK's debug log is switched on for this device (setprop log.tag.AlriTraSDK DEBUG). */
    public static boolean bLog() {
        // Only reports the setting; the other methods here log without checking it.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // Uses the given tag in place of TAG.
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        // Android appends the throwable's stack trace to the message.
        Log.e(TAG, msg, throwable);
    }
}
