package cloud.torranor;

import android.util.Log;

/** The checker's log, through android.util.Log under the tag "CloudChecker". */
public final class Logger {

    /**
     * Debug level, under one fixed tag.
     */
    public static void log(String msg) {
        Log.d("CloudChecker", msg);
    }
}
