package com.alritra.plugin.framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the hall opens the fish game and the game logs in as a guest, as its Unity scripts
 * would; each message the Unity stand-in received is printed. Run: mvn -q test -Dtest=HallStart
 */
@RunWith(RobolectricTestRunner.class)
public class HallStart {

    @Test
    public void start() throws Exception {
        FishGame.start();
        FrameworkHelper.callSDKFunction("{\"cmd\":\"loginByType\"}");
        FishGame.awaitUnity("login_success_ret");
        for (String message : FishGame.unityMessages()) {
            System.out.println("Unity received: " + message);
        }
    }
}
