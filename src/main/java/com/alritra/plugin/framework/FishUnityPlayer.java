/*
 * Unity player whose kill override has an empty body, so calls to kill skip the base UnityPlayer
 * behaviour.
 */
package com.alritra.plugin.framework;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class FishUnityPlayer extends UnityPlayer {

    public FishUnityPlayer(Context context) {
        super(context);
    }

    // Intentionally a no-op.
    @Override
    protected void kill() {
    }

}
