/*
 * Drives GameActivity through its intents and lifecycle and checks what it tells Unity or sets on
 * itself: deep-link schemes, boot params, exit, view modes and photo pickers. schemeStr asks the
 * SDK for the stored scheme and reads the newest Unity message. It therefore relies on
 * GetSchemeStr answering before callSDKFunction returns.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static String schemeStr() throws Exception {
        SDKManager.callSDKFunction("{\"cmd\":\"GetSchemeStr\"}");
        List<String> messages = FishGame.unityMessages();
        // Only the last message is read; earlier ones belong to previous calls.
        JSONObject message = new JSONObject(messages.get(messages.size() - 1));
        assertEquals("schemeStr", message.getString("cmd"));
        return message.getString("schemeStr");
    }

    @Test
    public void deepLinkAndBootParams() throws Exception {
        FishGame.start();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("fish3d://room?id=1"))
                .setClass(FishGame.hall, GameActivity.class).putExtra("tuyoofishcmd", "{\"room\":1}");
        // A second GameActivity is built straight from a VIEW intent that carries a link and the
        // tuyoofishcmd extra.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, view).setup().get();
        assertEquals("fish3d://room?id=1", schemeStr());
        // The scheme is handed out once: the next request returns "" and the intent's data has
        // been cleared.
        assertEquals("", schemeStr());
        assertNull(game.getIntent().getData());
        // The extra becomes the app's boot params as given.
        assertEquals("{\"room\":1}", FrameworkHelper.getAppBootParams());

        FishGame.start();
        // as on a device, the running game is paused for the new intent and then resumed
        FishGame.game.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fish3d://shop"))
                .putExtra("tuyoofishcmd", "b")).resume();
        // A new intent on a running game replaces both the scheme and the boot params.
        assertEquals("fish3d://shop", schemeStr());
        assertEquals("b", FrameworkHelper.getAppBootParams());
    }

    @Test
    public void exitFinishesTheGame() throws Exception {
        GameActivity game = FishGame.start();
        FrameworkHelper.callSDKFunction("{\"cmd\":\"ask_sdk_exit_ornot\",\"sdk\":\"hall\"}");
        // The exit command for the hall channel finishes the activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void changeViewModeSetsTheOrientation() throws Exception {
        GameActivity game = FishGame.start();
        // Each pair is a mode and the expected requested orientation (-1 unspecified, 0 landscape,
        // 1 portrait). Mode 0 first leaves the orientation unspecified, mode 1 gives portrait, and
        // mode 0 after that gives landscape; two calls with mode 2 then give portrait and
        // landscape.
        int[][] steps = {{0, -1}, {1, 1}, {1, 1}, {0, 0}, {2, 1}, {2, 0}};
        for (int[] step : steps) {
            FrameworkHelper.changeViewMode(step[0]);
            assertEquals("mode " + step[0], step[1], game.getRequestedOrientation());
        }
        // After the last mode-2 call the stored mode id reads 0.
        assertEquals(0, game.getViewModeID());
    }

    @Test
    public void pickersStartTheirIntentsWhenAnAppCanTakeThem() throws Exception {
        GameActivity game = FishGame.start();
        ShadowActivity shadow = shadowOf(game);
        while (shadow.getNextStartedActivityForResult() != null) {
            // the hall's start of the game
        }
        FrameworkHelper.pickAndResavePhoto("/sdcard/a");
        FrameworkHelper.openCamera("/sdcard/b");
        // With no app able to take the intents, neither picker starts anything.
        assertNull(shadow.getNextStartedActivityForResult());

        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addDataType("image/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter shoot = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoot.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "Pick"));
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "Pick"), pick);
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera", "Shoot"));
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera", "Shoot"),
                shoot);

        // Each picker in turn must start its intent for a result with the matching action and
        // request code; postLifePic and setUserCustomAvatar also use GET_CONTENT.
        Runnable[] pickers = {() -> FrameworkHelper.pickAndResavePhoto("/sdcard/a"), () -> FrameworkHelper.openCamera("/sdcard/b"),
                FrameworkHelper::postLifePic, FrameworkHelper::setUserCustomAvatar};
        String[] actions = {Intent.ACTION_GET_CONTENT, MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT, Intent.ACTION_GET_CONTENT};
        int[] codes = {10010, 1001, 10012, 10010};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].run();
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(actions[i], started.intent.getAction());
            assertEquals(codes[i], started.requestCode);
        }
    }
}
