package cloud.torranor;

import android.content.Context;

/**
 * The app the checker runs in: its caller hands in a context once, and the cached config lives in
 * that app's files folder.
 */
public final class AppPaths {

    private static Context context;

    /**
     * Keeps the application context rather than the one passed in, so a passed activity is not
     * held after it ends.
     */
    public static void setContext(Context context) {
        AppPaths.context = context.getApplicationContext();
    }

    /**
     * setContext must run first; until then context is null and these getters throw.
     */
    public static String getStorageDir() {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
