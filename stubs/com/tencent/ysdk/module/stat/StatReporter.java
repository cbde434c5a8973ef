package com.tencent.ysdk.module.stat;

import android.util.Log;

/** Stand-in for Tencent YSDK's stat service: a reported exception is written to the log (tag YSDK). */
public class StatReporter {

    public static void reportException(String tag, Throwable e) {
        Log.w("YSDK", "reportException " + tag, e);
    }
}
