/*
 * Reports a cancelled or failed payment. It sends a cancel-order request with common HTTP
 * parameters, logs the request's outcome, and tells the registered pay callback with code -1 when
 * is_cancel equals CANCEL and 1 otherwise. The callback is called straight after subscribing, and
 * its code and message never depend on the request's result. The five-argument overload also
 * records analytics events for the status notice and for the payment failure, each tagged with
 * product details and an order track id. It skips the request and notice events when the wrapper
 * reports that the pay type's result comes from the client. In CP mode the callback message is a
 * JSON object with reason and info; otherwise it is the raw error text.
 */
package com.alritra.gamesdk.util;

import com.barton.log.ebarton.EventType;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;

public class ActionRecord {

    public static final int CANCEL = 1;

    public static final int FAILED = 0;

    public static final int SMS_FAILED = 2;

    public static final int SMS_TIMEOUT = 3;

    public static final String PAY_EVENT_SUCESS = "支付成功";

    public static final String PAY_EVENT_FAILED = "支付失败";

    public static final String PAY_EVENT_CANCEL = "支付取消";

    /**
     * The reason field holds is_cancel as decimal text, so 0 gives "0". This overload has no pay
     * request, so only the common parameters are sent.
     */
    public static void cancelOrder(final String platformorderId, final String paytype, final String errinfo, final int is_cancel) {
        final PayEventData.ChargeCancel mPayEventData = new PayEventData.ChargeCancel();
        mPayEventData.orderId = platformorderId;
        mPayEventData.payType = paytype;
        mPayEventData.errInfo = errinfo;
        mPayEventData.reson = "" + is_cancel;

        HashMap<String, String> params = Http.addCommonParames(new HashMap<String, String>());

        // A failed request is only logged and never reaches the pay callback.
        PayNetMsgCenter.getIns().cancelOrder(mPayEventData, params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.e(throwable.getMessage(), throwable);
            }

            @Override
            public void onNext(JSONObject result) {
                SDKLog.i("cancel order : " + platformorderId);
            }
        });

        if (SDKCallBacks.getIns().getPayCallBack() != null) {
            // With is_cancel 1 (CANCEL) the code is -1; with 0, 2 or 3 (FAILED, SMS_FAILED,
            // SMS_TIMEOUT) it is 1.
            int code = CANCEL == is_cancel ? -1 : 1;
            if (SDKWrapper.getInstance().isForCP()) {
                // This fallback JSON is sent if building the real message throws. Otherwise
                // is_cancel 0 and errinfo "x" give an object with reason "0" and info "x".
                String msg = "{\"reason\":\"-1\",\"info\":\"exception\"}";
                try {
                    HashMap<String, String> msg_params = new HashMap<String, String>();
                    msg_params.put("reason", "" + is_cancel);
                    msg_params.put("info", errinfo);
                    JSONObject json = new JSONObject(msg_params);
                    msg = json.toString();
                } catch (Exception e) {
                }
                SDKCallBacks.getIns().getPayCallBack().callback(code, msg);
            } else {
                SDKCallBacks.getIns().getPayCallBack().callback(code, errinfo);
            }
        }
    }

    /**
     * payData must not be null, because it is read at once. Its productInfo must not be null
     * whenever the request path or the callback path runs, since both dereference it for
     * analytics.
     */
    public static void cancelOrder(final String platformorderId, final String paytype, final String errinfo, final int is_cancel, PayEventData.PayData payData) {
        final PayEventData.ChargeCancel mPayEventData = new PayEventData.ChargeCancel();
        mPayEventData.orderId = platformorderId;
        mPayEventData.payType = paytype;
        mPayEventData.errInfo = errinfo;
        mPayEventData.reson = "" + is_cancel;
        final String orderTrackId;
        HashMap<String, String> params;
        PayEventData.PayReq tempPayReq = payData.payReq;
        final ProductInfo productInfo = payData.productInfo;
        // Without a pay request, extra map or track-id entry, an empty string is used, so every
        // event still carries the sdk_order_track_id field.
        if (tempPayReq != null && tempPayReq.extra != null && tempPayReq.extra.containsKey("sdk_order_track_id")) {
            orderTrackId = tempPayReq.extra.get("sdk_order_track_id");
        } else {
            orderTrackId = "";
        }
        // When the result comes from the client, no cancel request or notice events happen. Only
        // the pay-fail event and the callback below still run.
        if (!SDKWrapper.getInstance().isPaybaceFromClient(paytype)) {
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_notice_pay_status_start", SDKParamsBuilder.newInstance().
                    append("sdk_product_id", productInfo.prodId).
                    append("sdk_product_count", String.valueOf(productInfo.prodCount)).
                    append("sdk_product_price", productInfo.prodPrice).
                    append("sdk_order_id", platformorderId).
                    append("sdk_pay_type", paytype).
                    append("sdk_game_order_id", productInfo.appInfo).
                    append("sdk_order_track_id",orderTrackId).
                    append("sdk_event_type", "normal")
            );
            // The request carries the pay request's extra entries, including any track id, plus
            // the common parameters; with no pay request it starts from an empty map.
            if (tempPayReq != null) {
                params = Http.addCommonParames(tempPayReq.extra);
            } else {
                params = Http.addCommonParames(new HashMap<String, String>());
            }
            PayNetMsgCenter.getIns().cancelOrder(mPayEventData, params).subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Records the failed notice with the throwable's message before logging the
                    // error.
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_notice_pay_status_fail", SDKParamsBuilder.newInstance().
                            append("sdk_product_id", productInfo.prodId).
                            append("sdk_product_count", String.valueOf(productInfo.prodCount)).
                            append("sdk_product_price", productInfo.prodPrice).
                            append("sdk_order_id", platformorderId).
                            append("sdk_pay_type", paytype).
                            append("sdk_game_order_id", productInfo.appInfo).
                            append("sdk_order_track_id",orderTrackId).
                            append("sdk_event_type", "abnormal").
                            append("sdk_error_msg", throwable.getMessage())
                    );
                    SDKLog.e(throwable.getMessage(), throwable);
                }

                @Override
                public void onNext(JSONObject result) {
                    // Records the successful notice with the full response text and its "code"
                    // field, or empty strings when the result is null.
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_notice_pay_status_succ", SDKParamsBuilder.newInstance().
                            append("sdk_product_id", productInfo.prodId).
                            append("sdk_product_count", String.valueOf(productInfo.prodCount)).
                            append("sdk_product_price", productInfo.prodPrice).
                            append("sdk_order_id", platformorderId).
                            append("sdk_pay_type", paytype).
                            append("sdk_game_order_id", productInfo.appInfo).
                            append("sdk_order_track_id", orderTrackId).
                            append("sdk_event_type", "normal").
                            append("sdk_error_msg", result != null ? result.toString() : "").
                            append("sdk_error_code", result != null ? result.optString("code") : "")
                    );
                    SDKLog.i("cancel order : " + platformorderId);
                }
            });
        }

        // The callback and the pay-fail event both depend on a registered callback, so with none
        // registered nothing is recorded here.
        if (SDKCallBacks.getIns().getPayCallBack() != null) {
            int code = CANCEL == is_cancel ? -1 : 1;
            String msg;
            if (SDKWrapper.getInstance().isForCP()) {
                msg = "{\"reason\":\"-1\",\"info\":\"exception\"}";
                try {
                    HashMap<String, String> msg_params = new HashMap<String, String>();
                    msg_params.put("reason", "" + is_cancel);
                    msg_params.put("info", errinfo);
                    JSONObject json = new JSONObject(msg_params);
                    msg = json.toString();
                } catch (Exception e) {
                }
            } else {
                msg = errinfo;
            }
            // Logged before the callback, with exactly the code and message the callback receives.
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail", SDKParamsBuilder.newInstance().
                    append("sdk_product_id", productInfo.prodId).
                    append("sdk_product_count", String.valueOf(productInfo.prodCount)).
                    append("sdk_product_price", productInfo.prodPrice).
                    append("sdk_order_id", platformorderId).
                    append("sdk_pay_type", paytype).
                    append("sdk_game_order_id", productInfo.appInfo).
                    append("sdk_order_track_id",orderTrackId).
                    append("sdk_event_type", "abnormal").
                    append("sdk_error_code", code+"").
                    append("sdk_error_msg", msg)
            );
            SDKCallBacks.getIns().getPayCallBack().callback(code, msg);
        }
    }
}
