package com.alritra.main;

import android.app.Activity;

/**
 * Stand-in for the hall app's context holder (the hall loads this plug-in): the hall hands in its
 * activity, and local games start from it.
 */
public class AppContext {

    private static final AppContext ins = new AppContext();

    private Activity gameActivity;

    public static AppContext getIns() {
        return ins;
    }

    public void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }
}
