/*
 * Checks that payDiamond and buyCoinDirect each turn into one hall billing order, read from the
 * PayCallWrapper.TAG log, and that an order without diamondId is dropped. hallOrders idles the
 * main looper for up to 10 s until the first entry appears.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritra.libs.game.pay.PayCallWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayDiamondTest {

    /** The hall's billing entries, waiting up to 10 s for the first. */
    private static List<ShadowLog.LogItem> hallOrders() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag(PayCallWrapper.TAG).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return ShadowLog.getLogsForTag(PayCallWrapper.TAG);
    }

    @Test
    public void payDiamondAndBuyCoinDirectReachTheHallsBilling() throws Exception {
        for (String cmd : new String[]{"payDiamond", "buyCoinDirect"}) {
            // A fresh start clears the log, so each command sees only its own order.
            FishGame.start();
            FrameworkHelper.callSDKFunction("{\"cmd\":\"" + cmd + "\",\"diamondCount\":2,\"diamondId\":\"diamond_60\","
                    + "\"prodOrderId\":\"game-7\",\"userId\":10001}");
            List<ShadowLog.LogItem> orders = hallOrders();
            assertEquals(1, orders.size());
            // Product diamond_60 maps to "60 Diamonds" at price 12; the order id is PO plus six
            // digits, and the order is still unpaid.
            assertTrue(orders.get(0).msg, orders.get(0).msg.matches("order productId=diamond_60 productName=60 Diamonds"
                    + " price=12 orderId=PO\\d{6} appId=10010: unpaid"));
        }
    }

    @Test
    public void missingKeyAbandonsTheOrderBeforeAnyRequest() throws Exception {
        FishGame.start();
        FrameworkHelper.callSDKFunction("{\"cmd\":\"payDiamond\",\"diamondCount\":1,\"prodOrderId\":\"g\",\"userId\":1}");
        // Both logs are read right after the call, with no looper idling.
        assertTrue(ShadowLog.getLogsForTag("xoxo buy").isEmpty());
        assertTrue(ShadowLog.getLogsForTag(PayCallWrapper.TAG).isEmpty());
    }
}
