/*
 * Logs a user in with a token: run builds an ordered parameter map from the command, turns it into
 * a URL-encoded query ending in a code field, and sends an HTTP GET to a login path under
 * FrameworkHelper's server URL. The code comes from nicaiCode, which joins the raw pairs, passes
 * them through SDKManager.callNicaiEncode and hashes the result with md5. HttpUtil's callbacks
 * lead to onLoginSuccess or onLoginFailed, and both report to the script side as JSON through
 * FrameworkHelper.onSDKCallJSFunctionAsync, as does any exception thrown while building the
 * request or reading the response.
 */
package com.alritra.plugin.framework;

import android.os.Build;
import android.util.Log;

import com.alritra.plugin.util.HttpUtil;
import com.alritra.plugin.util.JsonWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginByTokenCmd implements SDKCmd {
    private static final String charset = "UTF-8";
    /**
     * Returns the digest as 32 lowercase hex characters; masking with 0xff turns a byte such as -1
     * into 255, printed as ff.
     */
    public static String md5(String string) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(string.getBytes(StandardCharsets.UTF_8));
        byte[] digest = md.digest();

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString();
    }

    /**
     * Joins entries in insertion order as key=value pairs separated by &, without URL encoding, so
     * {appId=7, token=t} becomes appId=7&token=t before encoding and hashing. A null value is
     * written as the text null, and an empty map makes substring throw because its end index is
     * -1.
     */
    public static String nicaiCode(LinkedHashMap<String, String> kv) throws UnsupportedEncodingException {
        Iterator<Map.Entry<String, String>> it = kv.entrySet().iterator();
        String text = "";
        while (it.hasNext()) {
            Map.Entry<String, String> p = it.next();
            text += String.format("%s=%s&", p.getKey(), p.getValue());
        }

        text = SDKManager.callNicaiEncode(text.substring(0, text.length() - 1));
        try {
            text = md5(text);
        } catch (NoSuchAlgorithmException ex) {
            Log.w("xoxo", ex.getMessage());
        }

        return text;
    }

    /**
     * Values are URL-encoded here but signed raw, so a value "a b" appears as a+b in the query
     * while nicaiCode signs "a b"; a null value makes URLEncoder throw NullPointerException before
     * signing starts.
     */
    public static String queryString(LinkedHashMap<String, String> kv) throws UnsupportedEncodingException {
        String qs = "";

        Iterator<Map.Entry<String, String>> it = kv.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> p = it.next();
            qs += String.format("%s=%s&", p.getKey(), URLEncoder.encode(p.getValue(), charset));
        }

        String nicaiToken = nicaiCode(kv);
        // The code pair always comes last and uses the & left by the loop, so no separator is left
        // dangling.
        qs += String.format("code=%s", nicaiToken);

        return qs;
    }

    @Override
    public void run(Map<String, Object> paramMap) {
        try {
            // Insertion order fixes the order of pairs in both the query and the signed text, so
            // reordering these puts changes the code.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // A value that is not a String throws ClassCastException, which the catch below
            // reports as a login failure.
            params.put("appId", (String) paramMap.get("appId"));
            params.put("clientId", (String) paramMap.get("clientId"));
            // Empty fields still take part, appearing as idfa= in both the query and the signed
            // text.
            params.put("idfa", "");
            params.put("mac", "");
            params.put("phoneType", "");
            params.put("token", (String) paramMap.get("token"));
            params.put("uuid", (String) paramMap.get("uuid"));
            params.put("uuid_v4", "");

            String serverUrl = FrameworkHelper.getServerUrl();
            // The server URL is joined to the path with no separator, so it must already end with
            // a slash.
            String loginUrl = String.format("%sopen/v4/user/ios/lbtoken?%s", serverUrl, queryString(params));
            Log.w("xoxo loginByToken", serverUrl);
            HttpUtil.get(loginUrl, new HttpUtil.HttpCallBack() {
                @Override
                public void onFinish(String response) {
                    Log.w("xoxo loginByToken HttpCallback", "xoxo response received");
                    LoginByTokenCmd.onLoginSuccess(response);
                }

                @Override
                public void onError(Exception e) {
                    Log.w("xoxo loginByToken HttpCallback", "xoxo error response:" + e.getMessage());
                    LoginByTokenCmd.onLoginFailed(e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onLoginFailed(e.toString());
        }
    }

    /**
     * Reports failure with errorCode -1 as a string and the same message in errorInfo, content and
     * tips; if building the JSON fails, nothing is reported.
     */
    public static void onLoginFailed(String result){
        try {
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.set("cmd", "login_failed_ret");
            jsonWrapper.set("errorCode", "-1");
            jsonWrapper.set("errorInfo", result);
            jsonWrapper.set("content", result);
            jsonWrapper.set("tips", result);
            FrameworkHelper.onSDKCallJSFunctionAsync(jsonWrapper.getJsonStr());
        } catch (JSONException e) {
        }
    }

    /**
     * Reads each field only if its key is present, so absent fields keep the defaults below: 0 or
     * empty text, connectTimeOut 35 and heartBeat 6. deviceModel always comes from the device,
     * never the response.
     */
    public static void onLoginSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // If "result" is missing or the response is not JSON, the catch below reports a login
            // failure.
            JSONObject content = obj.getJSONObject("result");

            String host = "";
            int port = 0;
            int userId = 0;
            int userType = 0;
            int isCreate = 0;
            String userPhone = "";
            int changePwdCount = 0;
            String userToken = "";
            String userSession = "";
            String deviceModel = Build.MODEL;
            String userName = "";
            String userEmail = "";
            String userPwd = "";
            int connectTimeOut = 35;
            int heartBeat = 6;
            String loguploadurl = "";
            String logreporturl = "";
            String dataToken = "";
            String jwttoken = "";

            if(content.has("userId")){
                // A present but non-numeric userId makes getInt throw, ending in a login failure;
                // a numeric string such as "42" is accepted as 42.
                userId = content.getInt("userId");
            }

            if(content.has("authorCode")){
                userToken = content.getString("authorCode");
            }

            if(content.has("authInfo")){
                userSession = content.getString("authInfo");
            }

            if(content.has("tcpsrv")){
                // A "tcpsrv" value that is not an object throws, and a login failure is reported
                // instead.
                JSONObject serverInfo = content.getJSONObject("tcpsrv");
                // A tcpsrv object without ip or port leaves server empty and port 0.
                if(serverInfo.has("ip")) {
                    host = serverInfo.getString("ip");
                }
                if(serverInfo.has("port")){
                    port = serverInfo.getInt("port");
                }
            }

            if(content.has("userName")){
                userName = content.getString("userName");
            }

            if(content.has("userEmail")){
                userEmail = content.getString("userEmail");
            }

            if(content.has("userPwd")){
                userPwd = content.getString("userPwd");
            }

            if(content.has("mobile")){
                userPhone = content.getString("mobile");
            }

            if(content.has("isCreate")){
                isCreate = content.getInt("isCreate");
            }

            if(content.has("userType")){
                userType = content.getInt("userType");
            }

            if(content.has("changePwdCount")){
                changePwdCount = content.getInt("changePwdCount");
            }

            if(content.has("connectTimeOut")){
                connectTimeOut = content.getInt("connectTimeOut");
            }

            if(content.has("heartBeat")){
                heartBeat = content.getInt("heartBeat");
            }

            if(content.has("logclient")){
                // As with tcpsrv, a logclient value that is not an object leads to a login
                // failure.
                JSONObject logClient = content.getJSONObject("logclient");
                if (logClient.has("loguploadurl")){
                    loguploadurl = logClient.getString("loguploadurl");
                }

                if(logClient.has("logreporturl")){
                    logreporturl = logClient.getString("logreporturl");
                }
            }

            if(content.has("token")){
                dataToken = content.getString("token");
            }

            if (content.has("jwttoken")){
                jwttoken = content.getString("jwttoken");
            }

            // Several output keys differ from the response: tcpsrv.ip becomes server, tcpsrv.port
            // becomes port, and logclient's two URLs move to the top level.
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.set("cmd", "login_success_ret");
            jsonWrapper.set("userId", userId);
            jsonWrapper.set("userName", userName);
            jsonWrapper.set("mobile", userPhone);
            jsonWrapper.set("userEmail", userEmail);
            jsonWrapper.set("userType", userType);
            jsonWrapper.set("isCreate", isCreate);
            jsonWrapper.set("changePwdCount", changePwdCount);
            jsonWrapper.set("authorCode", userToken);
            jsonWrapper.set("userPwd", userPwd);
            jsonWrapper.set("deviceModel", deviceModel);
            jsonWrapper.set("server", host);
            jsonWrapper.set("port", port);
            jsonWrapper.set("authInfo", userSession);
            jsonWrapper.set("heartBeat", heartBeat);
            jsonWrapper.set("connectTimeOut", connectTimeOut);
            jsonWrapper.set("loguploadurl", loguploadurl);
            jsonWrapper.set("logreporturl", logreporturl);
            jsonWrapper.set("token", dataToken);
            jsonWrapper.set("jwttoken", jwttoken);

            FrameworkHelper.onSDKCallJSFunctionAsync(jsonWrapper.getJsonStr());
        } catch (Exception e) {
            e.printStackTrace();
            // e.toString() includes the exception class name, so the script side receives text
            // such as org.json.JSONException followed by its message.
            onLoginFailed(e.toString());
        }
    }
}
