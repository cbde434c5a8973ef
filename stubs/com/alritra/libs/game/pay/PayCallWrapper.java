package com.alritra.libs.game.pay;

import android.util.Log;

/**
 * Stand-in for the hall app's billing hand-off. It takes no payment: each order is written to
 * the log and answered unpaid.
 */
public class PayCallWrapper {

    public static final String TAG = "PayCallWrapper";

    private static final PayCallWrapper instance = new PayCallWrapper();

    public static PayCallWrapper getInstance() {
        return instance;
    }

    public void localgamePay(String productId, String productName, String price, String orderId, int appId) {
        Log.i(TAG, String.format("order productId=%s productName=%s price=%s orderId=%s appId=%d: unpaid",
                productId, productName, price, orderId, appId));
    }
}
