package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Asks the server how an order stands and reports it to the pay callback: 0 when the order was
 * delivered, 1 otherwise. While the server says that it is not delivered, it asks again a second
 * later, up to TRIES times, since the server may not have handled the order's notice yet.
 */
public class QueryOrder {

    /**
     * At most 5 queries, with a second's wait before each query after the first: about 4 seconds
     * of waiting in all.
     */
    private static final int TRIES = 5;

    public void queryOrderStatus(PayEventData.PayData payData) {
        // payData.orderInfo must be set.
        query(payData.orderInfo.platformOrderId, 1);
    }

    private void query(final String orderId, final int attempt) {
        HashMap<String, String> params = Http.addCommonParames(new HashMap<String, String>());
        params.put("orderId", orderId);
        // The delay holds back the subscription, so the request itself goes out a second later.
        Http.get("open/v4/pay/query", params).delaySubscription(attempt == 1 ? 0 : 1, TimeUnit.SECONDS)
                .subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Any error, a refusal included, ends the queries at once with code 1.
                report(1, throwable.getMessage());
            }

            @Override
            public void onNext(JSONObject result) {
                boolean delivered = "delivered".equals(result.optString("status"));
                // With TRIES 5, answers 1 to 4 that are not delivered start a new query; the fifth
                // is reported as 1 with its result.
                if (!delivered && attempt < TRIES) {
                    query(orderId, attempt + 1);
                } else {
                    report(delivered ? 0 : 1, result.toString());
                }
            }
        });
    }

    private static void report(int code, String msg) {
        SDKLog.i("query order: " + code + " " + msg);
        // With no pay callback set, the result is only logged.
        if (SDKCallBacks.getIns().getPayCallBack() != null) {
            SDKCallBacks.getIns().getPayCallBack().callback(code, msg);
        }
    }
}
