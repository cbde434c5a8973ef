package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Asks the server how an order stands and reports it to the pay callback: 0 when the order was
 * delivered, 1 otherwise.
 */
public class QueryOrder {

    public void queryOrderStatus(PayEventData.PayData payData) {
        HashMap<String, String> params = Http.addCommonParames(new HashMap<String, String>());
        params.put("orderId", payData.orderInfo.platformOrderId);
        Http.get("open/v4/pay/query", params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                report(1, throwable.getMessage());
            }

            @Override
            public void onNext(JSONObject result) {
                report("delivered".equals(result.optString("status")) ? 0 : 1, result.toString());
            }
        });
    }

    private static void report(int code, String msg) {
        SDKLog.i("query order: " + code + " " + msg);
        if (SDKCallBacks.getIns().getPayCallBack() != null) {
            SDKCallBacks.getIns().getPayCallBack().callback(code, msg);
        }
    }
}
