/*
 * Places a diamond purchase. pay sends the item, count, order id and user id to the server as a
 * pre-order GET. When the reply carries chargeInfo, it hands that item's id, name, price and
 * platform order id to FishPlugin's pay listener. run only forwards its map to pay. JSON and
 * network failures are only printed or logged, and no failure callback reaches the game.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.alritra.plugin.FishPlugin;
import com.alritra.plugin.util.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PayDiamondCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
        pay(argMap);
	}

	public static void pay(final Map<String, Object> argMap) {
        // 预下单
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("appId", "10010");
            map.put("chargeType", "alritra.self");
            map.put("clientId", FrameworkHelper.getClientId());

            // Values are sent in their toString form, so a JSON number 6, which arrives as Double,
            // is sent as 6.0. A missing key throws NullPointerException, and the outer catch drops
            // the request.
            map.put("prodCount", argMap.get("diamondCount").toString());
            map.put("prodId", argMap.get("diamondId").toString());
            map.put("prodOrderId",  argMap.get("prodOrderId").toString());
            // userId must be a Double, as Gson gives for a JSON number: 12345 arrives as 12345.0
            // and is sent as 12345. A string userId fails the cast, and no request is sent.
            map.put("userId", "" + ((Double) argMap.get("userId")).intValue());

            // The path is appended with no separator, so the server URL from FrameworkHelper must
            // supply any trailing slash.
            final String url = String.format("%sopen/v4/sk/ios/ode", FrameworkHelper.getServerUrl());

            final String finalUrl = url + "?" + LoginByTokenCmd.queryString(map);

            Log.w("xoxo buy", finalUrl);
            HttpUtil.get(finalUrl, new HttpUtil.HttpCallBack() {
                @Override
                public void onFinish(String returnStr) {
                    Log.w("xoxo HttpCallback", "xoxo response:" + returnStr);

                    try {
                        JSONObject json = new JSONObject(returnStr);
                        JSONObject result = json.getJSONObject("result");

                        // getJSONObject throws rather than returning null, so a reply without
                        // result or chargeInfo goes to the JSONException catch and no purchase
                        // starts.
                        if (result != null) {
                            // 成功
                            JSONObject chargeInfo = result.getJSONObject("chargeInfo");
                            // Absent fields become empty strings here rather than errors.
                            String platformOrderId = chargeInfo.optString("platformOrderId");
                            String diamondId = chargeInfo.optString("diamondId");
                            String diamondName = chargeInfo.optString("diamondName");
                            String diamondPrice = chargeInfo.optString("diamondPrice");

                            // The price may come as a decimal string such as "6.00", so it is read
                            // as a double and truncated; an empty one throws, and HttpUtil hands that
                            // to onError.
                            FishPlugin.getInstance().getPayListener().pay(diamondId, diamondName, (int) Double.parseDouble(diamondPrice), platformOrderId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception httpException) {
                    // An HTTP failure is only logged; the game gets no callback.
                    Log.w("xoxo HttpCallback", "xoxo error response:" + httpException.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
