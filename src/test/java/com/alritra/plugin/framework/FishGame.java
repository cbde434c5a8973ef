/*
 * Opens the fish game the way the hall does and reads what the Unity player logged. start clears
 * ShadowLog, builds a plain hall activity, starts SdkServer on it, registers it with AppContext
 * and asks LG_Mgr to start the local game. The intent the hall then fires is turned into a
 * GameActivity. The hall and the game controller stay in static fields so tests can reuse them,
 * and unityMessages and awaitUnity read the UnityPlayer.TAG log lines that the run produced.
 */
package com.alritra.plugin.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alritra.localgames.LG_Mgr;
import com.alritra.main.AppContext;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/** Opens the fish game as the hall does, and reads what the Unity stand-in received. */
public final class FishGame {

    /**
     * Static so later steps, such as building another GameActivity from this hall, can reach it;
     * each start overwrites it.
     */
    public static Activity hall;
    /**
     * Kept so tests can drive the game's lifecycle (pause, newIntent, resume); it keeps the
     * previous value when the hall starts nothing.
     */
    public static ActivityController<GameActivity> game;

    /**
     * gameId is an Object because callers pass 88.0, 88 or "7" to test how the id is typed.
     */
    public static Map<String, Object> hallParams(Object gameId) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("channelType", "hall");
        map.put("openId", "open-1");
        map.put("purl", "http://127.0.0.1/head.png");
        map.put("sex", "1.0");
        map.put("signKey", "key");
        return map;
    }

    /** Server stand-in, hall activity, LG_Mgr.startLocalGame; the started GameActivity or null. */
    public static GameActivity start(Map<String, Object> params) throws Exception {
        // Clearing the log first means unityMessages and awaitUnity see only this start's output.
        ShadowLog.clear();
        hall = Robolectric.buildActivity(Activity.class).setup().get();
        SdkServer.start(hall);
        AppContext.getIns().setGameActivity(hall);
        LG_Mgr.getInstance().startLocalGame(params);
        // Null when LG_Mgr finds no game for the id.
        Intent started = shadowOf(hall).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        game = Robolectric.buildActivity(GameActivity.class, started).setup();
        return game.get();
    }

    public static GameActivity start() throws Exception {
        return start(hallParams(88.0));
    }

    /** The messages the Unity stand-in received, in order. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Drops everything up to and including the first space, keeping the message body.
            messages.add(item.msg.substring(item.msg.indexOf(' ') + 1));
        }
        return messages;
    }

    /** Runs the main looper until Unity received a message with this cmd; null after 10 s. */
    public static String awaitUnity(String cmd) throws InterruptedException {
        // 100 rounds of idling plus a 100 ms sleep give the 10 s limit.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String message : unityMessages()) {
                if (message.contains("\"cmd\":\"" + cmd + "\"")) {
                    return message;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
