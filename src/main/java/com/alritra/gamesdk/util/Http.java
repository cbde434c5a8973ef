/*
 * Builds GET URLs from the server base in the app's string resources, a path and URL-encoded
 * parameters, and wraps HttpUtil's callback request as an rx Observable. Each subscription makes
 * its own request. HttpUtil's answer or error is posted to the main looper, where deliver unwraps
 * the reply's result object and splits it into success or Refused. Callers apply addCommonParames
 * to the map they pass in.
 */
package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import com.alritra.fish3d.framework.R;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.log.gasdk.SDKLogEventKey;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.plugin.util.HttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests to the SDK's server, the setting fish3d_server_url.
 */
public class Http {

    /** Adds the SDK's common parameters (session id, framework and SDK version) to params. */
    public static HashMap<String, String> addCommonParames(HashMap<String, String> params) {
        // Writes into the given map and returns that same map, so callers can chain it on a fresh
        // HashMap.
        params.put(SDKLogEventKey.SDK_SESSION_ID, SDKParamsBuilder.getTrackId());
        params.put(SDKLogEventKey.SDK_C_FRAMEWORK, SDKParamsBuilder.getSdkFramework());
        params.put("sdk_c_version", SDKParamsBuilder.getSdkClientVersion());
        return params;
    }

    /**
     * GET of path with params on a background thread, answered on the main thread. The reply's
     * "result" comes to onNext when its code is 0; a non-zero code (as a Refused), a reply without
     * "result" or a failed request comes to onError.
     */
    public static Observable<JSONObject> get(final String path, final Map<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(final Subscriber<? super JSONObject> subscriber) {
                String url;
                try {
                    // url needs SDKWrapper's activity; if building the URL throws, the error
                    // reaches the subscriber at once, on the subscribing thread.
                    url = url(path, params);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                // Posting to the main looper puts subscriber callbacks on the UI thread, whichever
                // thread HttpUtil answers on.
                final Handler main = new Handler(Looper.getMainLooper());
                HttpUtil.get(url, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onFinish(final String response) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(subscriber, path, response);
                            }
                        });
                    }

                    @Override
                    public void onError(final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // No error reaches a subscriber that has already unsubscribed, as
                                // after YsdkOrderApiHelper.onDestroy.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private static void deliver(Subscriber<? super JSONObject> subscriber, String path, String response) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        JSONObject result;
        try {
            // A reply that is not JSON, or lacks an object under result, becomes a JSONException.
            result = new JSONObject(response).getJSONObject("result");
        } catch (JSONException e) {
            subscriber.onError(e);
            return;
        }
        // A missing code reads as 0 and counts as success. E.g. {"result":{"code":2,"info":"x"}}
        // for open/v4/pay/query fails with Refused("open/v4/pay/query: x").
        if (result.optInt("code") != 0) {
            subscriber.onError(new Refused(path + ": " + result.optString("info")));
            return;
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /** The server's answer that refuses a request: a result with a non-zero code. */
    public static class Refused extends IOException {
        Refused(String message) {
            super(message);
        }
    }

    private static String url(String path, Map<String, String> params) throws UnsupportedEncodingException {
        // The path is appended straight after the base text, with no separator added.
        StringBuilder url = new StringBuilder(SDKWrapper.getInstance().getAct().getString(R.string.fish3d_server_url));
        url.append(path);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = param.getValue() == null ? "" : param.getValue();
            // Only values are encoded, with null sent as empty; keys go in as they are. E.g.
            // {orderId=a b} gives base + path + "?orderId=a+b", with parameters in the map's
            // iteration order.
            url.append(separator).append(param.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            separator = '&';
        }
        return url.toString();
    }
}
