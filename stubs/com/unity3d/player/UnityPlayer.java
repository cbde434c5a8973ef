package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for Unity's player view (the Unity engine is not part of this project). A message sent
 * to the game is written to the log under the tag "Unity", so a run can read what the game got.
 */
public class UnityPlayer extends View {

    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    protected void kill() {
    }

    /**
     * This only logs. Unity calls the GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
