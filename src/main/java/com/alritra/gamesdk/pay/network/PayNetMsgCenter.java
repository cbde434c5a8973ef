package com.alritra.gamesdk.pay.network;

import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.Http;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;

/**
 * The SDK's pay requests to its server.
 */
public class PayNetMsgCenter {

    private static final PayNetMsgCenter ins = new PayNetMsgCenter();

    public static PayNetMsgCenter getIns() {
        return ins;
    }

    /** Tells the server that a charge ended without success; the server's answer, or its error. */
    public Observable<JSONObject> cancelOrder(PayEventData.ChargeCancel cancel, HashMap<String, String> params) {
        // A copy, so the caller's map is not changed; the cancel fields replace same-named keys
        // from params.
        HashMap<String, String> query = new HashMap<String, String>(params);
        query.put("orderId", cancel.orderId);
        query.put("payType", cancel.payType);
        query.put("errInfo", cancel.errInfo);
        query.put("reason", cancel.reson);
        // Nothing is sent until the result is subscribed to.
        return Http.get("open/v4/pay/cancel", query);
    }
}
