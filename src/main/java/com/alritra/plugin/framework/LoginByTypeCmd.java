/*
 * Logs the player in against the game server by SNS id. run sends FishPlugin's channel account
 * data as a GET query and reports the outcome through LoginByTokenCmd's static onLoginSuccess and
 * onLoginFailed. loginByGuest is a second path: it first asks the server for a guest token, then
 * hands the guest parameters plus that token to a fresh LoginByTokenCmd. Both paths return at
 * once, and results arrive later in HttpUtil callbacks.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.alritra.plugin.FishPlugin;
import com.alritra.plugin.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据类型登陆
 */
class LoginByTypeCmd implements SDKCmd {
    /**
     * Encoding handed to URLEncoder for every query value built in loginBySnsId.
     */
    private String charset = "UTF-8";
    /**
     * Generated once per instance, so every loginByGuest call on the same object sends the same
     * uuid; SDKManager registers a single LoginByTypeCmd.
     */
    private String randomUUIDString = UUID.randomUUID().toString();

    @Override
    public void run(Map<String, Object> argMap) {
        // The argument map is ignored; every value comes from FishPlugin and FrameworkHelper.
        // Anything thrown while building or sending the request becomes onLoginFailed with the
        // exception message.
        try {
            loginBySnsId();
        } catch (Exception e) {
            e.printStackTrace();
            LoginByTokenCmd.onLoginFailed(e.getMessage());
        }
    }

    void loginBySnsId() throws UnsupportedEncodingException {
        // LinkedHashMap keeps insertion order, so the query lists keys exactly as put below,
        // starting appId=10010&gameId=28&.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appId", "10010");
        params.put("gameId", "28");
        params.put("clientId", FrameworkHelper.getClientId());
        // The id is the fixed prefix cpsGuest.h5: joined to the open id; the colon is
        // percent-encoded, so open id ab is sent as cpsGuest.h5%3Aab.
        params.put("snsId", "cpsGuest.h5:" + FishPlugin.getInstance().getOpenId());
        params.put("cps_type", FishPlugin.getInstance().getChannelType());
        params.put("cps_openId", FishPlugin.getInstance().getOpenId());
        params.put("cps_nickName", "");
        params.put("cps_purl", FishPlugin.getInstance().getPurl());
        params.put("cps_sex", FishPlugin.getInstance().getSex() + "");
        params.put("cps_sign", FishPlugin.getInstance().getSign());

        params.put("imei", "null");
        params.put("idfa","");


        String query = "";


        // Values are percent-encoded but keys are not, and every pair gets a trailing '&'. The map
        // is never empty here, so the substring below always has a '&' to drop.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query += String.format("%s=%s&", entry.getKey(), URLEncoder.encode(entry.getValue(), charset));
        }

        // 去掉末尾多余的 '&'
        final String finalUrl = String.format("%sopen/v6/user/LoginBySnsIdNoVerify?%s", FrameworkHelper.getServerUrl(), query.substring(0, query.length() - 1));

        Log.w("xoxo loginByType", finalUrl);
        // HttpUtil.get returns before the response arrives; the outcome is reported only from
        // these callbacks.
        HttpUtil.get(finalUrl, new HttpUtil.HttpCallBack() {

            @Override
            public void onFinish(String response) {
                Log.w("xoxo LoginBySnsIdNoVerify", "xoxo response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject result = json.getJSONObject("result");
                    // optInt gives 0 when code is missing or not a number, so such a result also
                    // counts as success; getJSONObject throws rather than returning null when
                    // result is absent, which lands in the catch.
                    if (result != null && result.optInt("code") == 0) {
                        // 成功
                        LoginByTokenCmd.onLoginSuccess(response);

                    } else {
                        LoginByTokenCmd.onLoginFailed("login failed");
                    }
                } catch (JSONException e) {
                    // An unparseable body or a missing result object ends here with the same
                    // message as a non-zero code.
                    LoginByTokenCmd.onLoginFailed("login failed");
                }
            }

            @Override
            public void onError(Exception httpException) {
                Log.w("xoxo LoginBySnsIdNoVerify", "xoxo error response:" + httpException.getMessage());
                // Unlike the guest path, the failure message here carries the exception's
                // toString.
                LoginByTokenCmd.onLoginFailed(httpException.toString());
            }
        });

    }

    // 游客登录，取得token后再用token登录
    void loginByGuest() throws UnsupportedEncodingException {
        // Guest-creation parameters: most are sent empty, and uuid is this instance's fixed random
        // id.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appId", "10010");
        params.put("clientId", FrameworkHelper.getClientId());
        params.put("idfa", "");
        params.put("mac", "");
        params.put("phoneType", "");
        params.put("uuid", randomUUIDString);
        params.put("uuid_v4", "");

        // Query building is left to LoginByTokenCmd.queryString, which PayDiamondCmd shares.
        final String finalUrl = String.format("%sopen/v4/user/ios/creategt?%s", FrameworkHelper.getServerUrl(), LoginByTokenCmd.queryString(params));

        Log.w("xoxo loginByType", finalUrl);
        HttpUtil.get(finalUrl, new HttpUtil.HttpCallBack() {

            @Override
            public void onFinish(String response) {
                Log.w("xoxo HttpCallback", "xoxo response:" + response);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject result = json.getJSONObject("result");
                    // optString gives an empty string when token is absent, and that empty token
                    // is still passed on to the token login.
                    if (result != null) {
                        // 成功
                        String token = result.optString("token");

                        // The token login receives every guest parameter plus the token, for
                        // example appId=10010, clientId and uuid alongside the new token.
                        Map<String, Object> cmds = new HashMap<String, Object>();
                        cmds.putAll(params);
                        cmds.put("token", token);

                        // The token login reports its own failures through onLoginFailed.
                        try {
                            new LoginByTokenCmd().run(cmds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        LoginByTokenCmd.onLoginFailed(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginByTokenCmd.onLoginFailed(e.toString());
                }
            }

            @Override
            public void onError(Exception httpException) {
                Log.w("xoxo HttpCallback", "xoxo error response:" + httpException.getMessage());
                // Network failures report a fixed message rather than the exception text.
                LoginByTokenCmd.onLoginFailed("网络连接失败");
            }
        });

    }

}
