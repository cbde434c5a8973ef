/*
 * Checks that the hall opens the fish game with its Unity view, that an unknown game id opens
 * nothing, and that SDKManager answers only JSON with a registered cmd.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void hallOpensFishGameWithUnityPlayer() throws Exception {
        GameActivity game = FishGame.start();
        View content = game.findViewById(android.R.id.content);
        // The FishUnityPlayer is the first child of the content view, and the helper's context is
        // the game itself.
        assertTrue(((ViewGroup) content).getChildAt(0) instanceof FishUnityPlayer);
        assertEquals(game, FrameworkHelper.getContext());
        assertTrue(FrameworkHelper.isFrameworkLoaded());
    }

    @Test
    public void gameIdWithNoGameOpensNothing() throws Exception {
        // The id "7" matches no game, so the hall starts no activity.
        assertNull(FishGame.start(FishGame.hallParams("7")));
    }

    @Test
    public void registeredCommandRunsOthersAreIgnored() throws Exception {
        FishGame.start();
        SDKManager.schemeStr = "fish://open";
        SDKManager.callSDKFunction("{\"cmd\":\"nope\"}");
        SDKManager.callSDKFunction("{\"sdk\":\"GetSchemeStr\"}");
        SDKManager.callSDKFunction("GetSchemeStr");
        SDKManager.callSDKFunction("");
        // An unknown cmd, a missing cmd, plain text and an empty string all send nothing to Unity.
        assertTrue(FishGame.unityMessages().isEmpty());
        SDKManager.callSDKFunction("{\"cmd\":\"GetSchemeStr\"}");
        assertEquals("fish://open", new JSONObject(FishGame.unityMessages().get(0)).getString("schemeStr"));
    }
}
