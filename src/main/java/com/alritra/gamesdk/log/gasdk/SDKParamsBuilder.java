/*
 * Builds the common parameters attached to each log record. newInstance returns a ParamsBuilder
 * pre-filled with the session id, the current order and login track ids, and the oaid. It adds
 * aid, namespace and channel segment from SDKWrapper only when they are present. The track ids are
 * static state shared by every builder, so they must be set before newInstance is called to appear
 * in a record.
 */
package com.alritra.gamesdk.log.gasdk;

import android.text.TextUtils;

import com.barton.log.builder.ParamsBuilder;
import com.alritra.gamesdk.api.SDKWrapper;

import java.util.UUID;

import org.json.JSONObject;

public class SDKParamsBuilder {
    private static String current_login_trackId;
    private static String current_order_trackId;
    /**
     * Created once when the class is initialised and unchanged for the process lifetime.
     * getTrackId returns this value, not a login or order track id.
     */
    private static final String current_sessionId = UUID.randomUUID().toString();
    private static final String sdk_c_framework = "hall37";
    private static final String sdk_c_version = "v2.0.10.20210127_release";

    private SDKParamsBuilder() {

    }

    public static ParamsBuilder newInstance() {
        ParamsBuilder paramsBuilder = ParamsBuilder.newInstance();
        // Null track ids and a null oaid become empty strings, so these four keys appear on every
        // record.
        paramsBuilder.append(SDKLogEventKey.SDK_SESSION_ID, current_sessionId)
                .append(SDKLogEventKey.SDK_ORDER_TRACK_ID, current_order_trackId != null
                        ? current_order_trackId : "")
                .append(SDKLogEventKey.SDK_LOGIN_TRACK_ID, current_login_trackId != null
                        ? current_login_trackId : "")
                .append("sdk_oaid", SDKWrapper.getInstance().getOaid() == null
                        ? "" : SDKWrapper.getInstance().getOaid());

        if (!TextUtils.isEmpty(SDKWrapper.getInstance().getPhoneInfo().getAid())) {
            paramsBuilder.append(SDKLogEventKey.adTraceKey.SDK_C_AID, SDKWrapper.getInstance().getPhoneInfo().getAid());
        }
        if (!TextUtils.isEmpty(SDKWrapper.getInstance().getPhoneInfo().getNameSpace())) {
            paramsBuilder.append(SDKLogEventKey.adTraceKey.SDK_C_NAMESPACE, SDKWrapper.getInstance().getPhoneInfo().getNameSpace());
        }
        // The map is serialized as a JSON object string, so a single entry src=x is sent as
        // {"src":"x"}.
        if (SDKWrapper.getInstance().getSegmentMap().size() > 0) {
            paramsBuilder.append(SDKLogEventKey.adTraceKey.SDK_CHANNEL_SEGMENT,
                    new JSONObject(SDKWrapper.getInstance().getSegmentMap()).toString());
        }
        return paramsBuilder;
    }


    public static void setLoginTrackId(String string) {
        // Null or empty input is ignored and the previous id is kept, so these setters cannot
        // clear a track id.
        if (!TextUtils.isEmpty(string)) {
            current_login_trackId = string;
        }
    }

    public static void setOrderTrackId(String string) {
        if (!TextUtils.isEmpty(string)) {
            current_order_trackId = string;
        }
    }

    public static String getLoginTrackId() {
        return current_login_trackId;
    }

    public static String getOrderTrackId() {
        return current_order_trackId;
    }

    public static String getTrackId(){
        return current_sessionId;
    }

    public static String getSdkFramework(){
        return sdk_c_framework;
    }

    public static String getSdkClientVersion(){
        return sdk_c_version;
    }
}
