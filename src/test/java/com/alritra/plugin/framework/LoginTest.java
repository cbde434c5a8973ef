/*
 * Logs in through callSDKFunction against the local SdkServer and checks the result Unity
 * receives. login sends a command, waits up to 10 s for a Unity message with the expected cmd and
 * parses it; on failure the assertion message lists everything Unity got. Guest and token login
 * must reach the same user. Malformed hall params, a missing channel, a missing uuid and debug
 * mode must each end in login_failed_ret.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alritra.plugin.FishPlugin;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static JSONObject login(String json, String expected) throws Exception {
        FrameworkHelper.callSDKFunction(json);
        String message = FishGame.awaitUnity(expected);
        assertNotNull("no " + expected + " in " + FishGame.unityMessages(), message);
        return new JSONObject(message);
    }

    @Test
    public void guestLoginThenTokenLoginReachTheSameUser() throws Exception {
        FishGame.start();
        JSONObject guest = login("{\"cmd\":\"loginByType\"}", "login_success_ret");
        // The guest result carries the user id and an authorCode built as "auth" plus that id. It
        // also carries the game server's host and port, the log upload URL and a token built from
        // the hall's openId "open-1".
        assertTrue(guest.getInt("userId") > 10000);
        assertEquals("auth" + guest.getInt("userId"), guest.getString("authorCode"));
        assertEquals("127.0.0.1", guest.getString("server"));
        assertEquals(8001, guest.getInt("port"));
        assertEquals("http://127.0.0.1/log/upload", guest.getString("loguploadurl"));
        assertEquals("cpsGuest.h5:open-1", guest.getString("token"));

        // The token login reuses the guest's token and the helper's own clientId, with a fixed
        // uuid.
        JSONObject byToken = login(new JSONObject().put("cmd", "loginByToken").put("appId", "10010")
                .put("clientId", FrameworkHelper.getClientId()).put("token", guest.getString("token"))
                .put("uuid", "u-1").toString(), "login_success_ret");
        // the server only answers with the user when the request's code matches
        assertEquals(guest.getInt("userId"), byToken.getInt("userId"));
    }

    @Test
    public void guestLoginFailures() throws Exception {
        // the server answers a result with a non-zero code: the hall gave no openId
        Map<String, Object> params = FishGame.hallParams(88);
        params.put("openId", "");
        FishGame.start(params);
        // Both failures report the same errorInfo, "login failed".
        assertEquals("login failed", login("{\"cmd\":\"loginByType\"}", "login_failed_ret").getString("errorInfo"));

        // the server answers with no "result": the channel makes a malformed clientId
        params = FishGame.hallParams(88);
        params.put("channelType", "");
        FishGame.start(params);
        assertEquals("login failed", login("{\"cmd\":\"loginByType\"}", "login_failed_ret").getString("errorInfo"));

        // a hall that gave no channelType
        FishGame.start();
        // Clearing the channel after start gives errorCode "-1".
        FishPlugin.getInstance().setChannel(null);
        assertEquals("-1", login("{\"cmd\":\"loginByType\"}", "login_failed_ret").getString("errorCode"));
    }

    @Test
    public void tokenLoginFailures() throws Exception {
        FishGame.start();
        // no uuid
        login("{\"cmd\":\"loginByToken\",\"appId\":\"10010\",\"clientId\":\"c\",\"token\":\"t\"}", "login_failed_ret");
        // the server answers a malformed clientId with no "result"
        FishGame.start();
        login("{\"cmd\":\"loginByToken\",\"appId\":\"10010\",\"clientId\":\"c\",\"token\":\"t\",\"uuid\":\"u\"}",
                "login_failed_ret");

        FishGame.start();
        FishPlugin.getInstance().setDebug(true);
        // With debug on, getServerUrl points to the debug address rather than the local server,
        // and this login is expected to fail.
        login("{\"cmd\":\"loginByToken\",\"appId\":\"10010\",\"clientId\":\"c\",\"token\":\"t\",\"uuid\":\"u\"}",
                "login_failed_ret");
    }
}
