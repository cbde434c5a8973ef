package com.alritra.gamecenter.android.third;

import java.util.HashMap;

/**
 * A YSDK payment that the server is told of, so that it checks the payment and delivers the order.
 */
public class YsdkOrder {

    /**
     * Package-private so YsdkOrderApiHelper can send these as the query of the notice.
     */
    final HashMap<String, String> params = new HashMap<String, String>();

    public YsdkOrder(String orderId, String price, String loginSource, String openId, String payToken,
                     String appId, String pf, String pfKey, String model) {
        params.put("orderId", orderId);
        params.put("price", price);
        params.put("platform", loginSource);
        params.put("openid", openId);
        params.put("openkey", payToken);
        params.put("appid", appId);
        params.put("pf", pf);
        params.put("pfkey", pfKey);
        params.put("model", model);
    }

    /** Marks the notice as one that asks the server to query the payment again. */
    public void setRetry() {
        params.put("retry", "1");
    }
}
