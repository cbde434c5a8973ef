/*
 * Sends YSDK payment notices through Http.get and stores at most one unanswered order in
 * SharedPreferences as JSON. send records the request in flight in static fields. Its callbacks
 * clear the stored order on success or a Refused answer and store it on any other error, and
 * onDestroy stores it too. notifyFailOrder reads it back and sends it again marked as a retry.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.SDKLog;
import com.tencent.ysdk.libware.common.EnvUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Tells the server of YSDK payments. An order whose notice had no answer from the server is kept,
 * also over a restart, and notifyFailOrder sends it again; once the server has answered, taking or
 * refusing it, it is no longer kept.
 */
public class YsdkOrderApiHelper {

    private static final String PREFS = "ysdk_order";
    /**
     * A single key, so storing a second order replaces the first.
     */
    private static final String KEY_ORDER = "fail_order";

    private static SharedPreferences prefs;
    private static Subscription pending;
    /**
     * The order of the notice in flight, held beside its subscription so onDestroy can store it;
     * null once a callback has run.
     */
    private static HashMap<String, String> pendingOrder;

    public static String getLoginStatus(int flag) {
        switch (flag) {
            case 3000:
                return "登录态已失效，请重新登录";
            case 3103:
                return "需要重新授权登录";
            default:
                // Any other code comes back as its digits, e.g. 1004 gives "1004".
                return String.valueOf(flag);
        }
    }

    public static String getPayState(int payState) {
        switch (payState) {
            case -1:
                return "支付结果未知";
            case 0:
                return "支付成功";
            case 1:
                return "用户取消支付";
            case 2:
                return "支付异常";
            default:
                return String.valueOf(payState);
        }
    }

    public static String getPayFlag(int flag) {
        switch (flag) {
            case 4001:
                return "用户取消支付";
            case 4002:
                return "支付失败，参数错误";
            default:
                return String.valueOf(flag);
        }
    }

    public static void init(Context context) {
        // Must run before getOrder, notifyFailOrder, onDestroy or a send callback, since they all
        // read prefs.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The kept order as JSON, or "" when the server has answered every notice. */
    public static String getOrder() {
        return prefs.getString(KEY_ORDER, "");
    }

    public static void nofityOrder(YsdkOrder order) {
        send(order.params);
    }

    /** Sends the kept order again, if there is one. */
    public static void notifyFailOrder() {
        String kept = getOrder();
        if (TextUtils.isEmpty(kept)) {
            return;
        }
        HashMap<String, String> order = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(kept);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Restores each key that keep wrote, e.g. {"orderId":"7"} gives orderId=7.
                order.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            SDKLog.e(e.toString(), e);
            return;
        }
        // The same marker that YsdkOrder.setRetry sets; added here because the stored map may come
        // from a first notice that lacked it.
        order.put("retry", "1");
        send(order);
    }

    private static void send(final HashMap<String, String> order) {
        // Set before the request starts, so an onDestroy during the request finds this order; a
        // later send overwrites both fields.
        pendingOrder = order;
        // The copy gets the common parameters, leaving order as the exact set that keep stores for
        // a retry.
        pending = Http.get("open/v4/pay/ysdk/notify", Http.addCommonParames(new HashMap<String, String>(order)))
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        pendingOrder = null;
                        // A Refused means the server answered with a non-zero code, so the order
                        // is not stored for a retry.
                        if (throwable instanceof Http.Refused) {
                            prefs.edit().remove(KEY_ORDER).apply();
                            SDKLog.w("ysdk order refused: " + order.get("orderId") + " " + throwable.getMessage());
                        } else {
                            keep(order);
                            SDKLog.w("ysdk order kept: " + order.get("orderId") + " " + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        pendingOrder = null;
                        prefs.edit().remove(KEY_ORDER).apply();
                        SDKLog.i("ysdk order notified: " + order.get("orderId"));
                    }
                });
    }

    private static void keep(HashMap<String, String> order) {
        prefs.edit().putString(KEY_ORDER, new JSONObject(order).toString()).apply();
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return EnvUtils.hash(text);
    }

    /** Stops waiting for a notice in flight and keeps its order, to be sent again. */
    public static void onDestroy() {
        // Acts only while a notice has had no callback yet; after unsubscribe, Http delivers
        // nothing more, so no callback can clear the stored order.
        if (pending != null && pendingOrder != null) {
            keep(pendingOrder);
            pending.unsubscribe();
            pendingOrder = null;
        }
    }
}
