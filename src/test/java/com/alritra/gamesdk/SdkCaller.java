package com.alritra.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alritra.gamesdk.api.SDKWrapper;
import com.barton.log.GASDK;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/** The SDK's caller: an activity handed to SDKWrapper.init, with the server stand-in running. */
public final class SdkCaller {

    public static Activity start(boolean forCP, Map<String, String> segmentMap, String... payTypesFromClient) throws Exception {
        ShadowLog.clear();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SdkServer.start(act);
        SDKWrapper.getInstance().init(act, forCP, false, "ysdk_qq", Arrays.asList(payTypesFromClient), segmentMap);
        return act;
    }

    public static Activity start(boolean forCP) throws Exception {
        return start(forCP, Collections.<String, String>emptyMap());
    }

    /** The parameters of the analytics event with this name, waiting up to 10 s; null if none came. */
    public static JSONObject awaitEvent(String event) throws Exception {
        for (int i = 0; i < 100 && event(event) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return event(event);
    }

    /** The parameters of the analytics event with this name tracked so far, or null. */
    public static JSONObject event(String event) throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GASDK.TAG)) {
            if (item.msg.startsWith("PAY " + event + " ")) {
                return new JSONObject(item.msg.substring(event.length() + 5));
            }
        }
        return null;
    }

    /** Whether the SDK's log holds this line, waiting up to 10 s. */
    public static boolean awaitLog(String line) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlriTraSDK")) {
                if (line.equals(item.msg) || item.msg.startsWith(line + "\n")) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
