/*
 * Checks the common parameters SDKParamsBuilder gives log events. The session id equals
 * getTrackId. The order and login track ids and oaid default to "". The ad-trace and channel keys
 * appear only once they are set. A new builder is taken after the setters to read the values then
 * current.
 */
package com.alritra.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.plugin.framework.SDKManager;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKParamsBuilderTest {

    @Test
    public void commonLogParameters() throws Exception {
        SdkCaller.start(false);
        Map<String, String> params = SDKParamsBuilder.newInstance().getParams();
        assertEquals(SDKParamsBuilder.getTrackId(), params.get("sdk_session_id"));
        assertEquals("", params.get("sdk_order_track_id"));
        assertEquals("", params.get("sdk_login_track_id"));
        assertEquals("", params.get("sdk_oaid"));
        // These keys are absent, not empty, until SDKManager sets them.
        assertFalse(params.containsKey("sdk_c_aid"));
        assertFalse(params.containsKey("sdk_c_namespace"));
        assertFalse(params.containsKey("sdk_channel_segment"));

        SDKParamsBuilder.setOrderTrackId("order-1");
        // Empty and null values are ignored, so the first non-empty order and login track ids
        // remain.
        SDKParamsBuilder.setOrderTrackId("");
        SDKParamsBuilder.setLoginTrackId("login-1");
        SDKParamsBuilder.setLoginTrackId(null);
        SDKManager.setAdTraceAid("aid-1");
        SDKManager.setAdTraceNamespace("ns-1");
        // Restarting with channel 7 adds it as JSON under sdk_channel_segment.
        SdkCaller.start(false, Collections.singletonMap("channel", "7"));
        params = SDKParamsBuilder.newInstance().getParams();
        assertEquals("order-1", params.get("sdk_order_track_id"));
        assertEquals("login-1", params.get("sdk_login_track_id"));
        assertEquals("aid-1", params.get("sdk_c_aid"));
        assertEquals("ns-1", params.get("sdk_c_namespace"));
        assertEquals("7", new JSONObject(params.get("sdk_channel_segment")).getString("channel"));
    }
}
