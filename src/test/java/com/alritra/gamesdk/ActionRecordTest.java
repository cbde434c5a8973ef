/*
 * Robolectric tests of ActionRecord.cancelOrder, checking what the registered pay callback
 * receives for each cancel status and which tracking events SdkCaller records. Statuses map to
 * callback codes, start(true) turns the message into JSON with a reason, and a null callback stops
 * reporting. The overload taking PayData records start, status and fail events carrying product,
 * order and track fields, and a client-side pay type sends no cancel request.
 */
package com.alritra.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ActionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionRecordTest {

    /**
     * Pay callback results as "code message", in call order.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void registerPayCallback() {
        SDKCallBacks.getIns().setPayCallBack((code, msg) -> reported.add(code + " " + msg));
    }

    private static PayEventData.PayData payData() {
        PayEventData.PayData payData = new PayEventData.PayData();
        payData.productInfo = new ProductInfo();
        payData.productInfo.prodId = "diamond_60";
        // Count 2 and appInfo "game-7" reappear in the start event as sdk_product_count and
        // sdk_game_order_id.
        payData.productInfo.prodCount = 2;
        payData.productInfo.prodPrice = "12";
        payData.productInfo.appInfo = "game-7";
        payData.payReq = new PayEventData.PayReq();
        payData.payReq.extra = new HashMap<>();
        // This track id is carried into the start event as sdk_order_track_id.
        payData.payReq.extra.put("sdk_order_track_id", "track-1");
        return payData;
    }

    @Test
    public void cancelReachesTheServerAndTheCallbackByStatus() throws Exception {
        SdkCaller.start(false);
        ActionRecord.cancelOrder("PO1", "ysdk", "user cancelled", ActionRecord.CANCEL);
        ActionRecord.cancelOrder("PO2", "ysdk", "failed", ActionRecord.FAILED);
        ActionRecord.cancelOrder("PO3", "ysdk", "sms failed", ActionRecord.SMS_FAILED);
        ActionRecord.cancelOrder("PO4", "ysdk", "sms timeout", ActionRecord.SMS_TIMEOUT);
        // CANCEL maps to -1; FAILED, SMS_FAILED and SMS_TIMEOUT each map to 1, with the message
        // passed through.
        assertEquals(List.of("-1 user cancelled", "1 failed", "1 sms failed", "1 sms timeout"), reported);
        // The callback answers at once, but the cancel request's log has to be awaited.
        assertTrue(SdkCaller.awaitLog("cancel order : PO1"));

        reported.clear();
        SdkCaller.start(true);
        ActionRecord.cancelOrder("PO5", "ysdk", "failed", ActionRecord.SMS_FAILED);
        JSONObject cp = new JSONObject(reported.get(0).substring(2));
        // Started with true, the message is JSON: SMS_FAILED becomes reason "2", and info holds
        // the message.
        assertEquals("2", cp.getString("reason"));
        assertEquals("failed", cp.getString("info"));

        reported.clear();
        SDKCallBacks.getIns().setPayCallBack(null);
        // With the pay callback cleared, cancelOrder still runs but reports nothing.
        ActionRecord.cancelOrder("PO6", "ysdk", "failed", ActionRecord.FAILED);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void cancelWithPayDataTracksEachStep() throws Exception {
        SdkCaller.start(false);
        ActionRecord.cancelOrder("PO7", "ysdk", "user cancelled", ActionRecord.CANCEL, payData());
        assertEquals(List.of("-1 user cancelled"), reported);
        JSONObject start = SdkCaller.awaitEvent("sdk_c_notice_pay_status_start");
        assertEquals("diamond_60", start.getString("sdk_product_id"));
        assertEquals("2", start.getString("sdk_product_count"));
        assertEquals("game-7", start.getString("sdk_game_order_id"));
        assertEquals("track-1", start.getString("sdk_order_track_id"));
        // The cancel request succeeded, so a status succ event with error code 0 follows the start
        // event.
        assertEquals("0", SdkCaller.awaitEvent("sdk_c_notice_pay_status_succ").getString("sdk_error_code"));
        JSONObject fail = SdkCaller.awaitEvent("sdk_c_pay_fail");
        assertEquals("-1", fail.getString("sdk_error_code"));
        assertEquals("user cancelled", fail.getString("sdk_error_msg"));

        // the server refuses a cancel without an order id
        SdkCaller.start(false);
        ActionRecord.cancelOrder(null, "ysdk", "failed", ActionRecord.FAILED, payData());
        // The restart before it drops the earlier events, so this awaits the new fail event and
        // its server message.
        assertTrue(SdkCaller.awaitEvent("sdk_c_notice_pay_status_fail").getString("sdk_error_msg").contains("missing orderId"));
    }

    @Test
    public void clientSidePayTypeSendsNoCancel() throws Exception {
        SdkCaller.start(false, new HashMap<>(), "ysdk.direct");
        ActionRecord.cancelOrder("PO8", "ysdk.direct", "failed", ActionRecord.FAILED, payData());
        // A "ysdk.direct" pay type, also given to start, still reports code 1 to the callback and
        // records a pay fail event.
        assertEquals(List.of("1 failed"), reported);
        assertEquals("1", SdkCaller.awaitEvent("sdk_c_pay_fail").getString("sdk_error_code"));
        // the start event would come before the request, and the request before any other status event
        assertNull(SdkCaller.event("sdk_c_notice_pay_status_start"));
    }
}
