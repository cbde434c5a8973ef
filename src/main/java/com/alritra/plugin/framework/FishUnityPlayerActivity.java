/*
 * Unity activity that asks for a title-less window before anything else, then replaces the
 * inherited mUnityPlayer with a FishUnityPlayer and shows it as the content view.
 */
package com.alritra.plugin.framework;

import android.os.Bundle;
import android.view.Window;

import com.unity3d.player.UnityPlayerActivity;

public class FishUnityPlayerActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new FishUnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

}
