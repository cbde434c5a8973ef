package com.alritra.gamesdk.api;

import android.app.Activity;

import com.alritra.plugin.framework.SDKManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the SDK knows of its caller and its user. The caller hands in its activity and config
 * through init; the ad-trace values and the oaid are the ones SDKManager holds.
 */
public class SDKWrapper {

    private static final SDKWrapper instance = new SDKWrapper();

    private Activity act;
    private boolean forCP;
    private boolean lightMode;
    private String forceLoginSDKName;
    private final Set<String> payTypesFromClient = new HashSet<String>();
    private final Map<String, String> segmentMap = new HashMap<String, String>();
    private final PhoneInfo phoneInfo = new PhoneInfo();
    private String uid;
    private String userName;

    public static SDKWrapper getInstance() {
        return instance;
    }

    /**
     * forCP: the SDK serves a CP, whose pay callback gets JSON; payTypesFromClient: the pay types
     * whose result the client reports itself; segmentMap: the channel segment for log events.
     */
    public void init(Activity act, boolean forCP, boolean lightMode, String forceLoginSDKName,
                     Collection<String> payTypesFromClient, Map<String, String> segmentMap) {
        // Http builds every URL from this activity, so init must come before any request.
        this.act = act;
        this.forCP = forCP;
        this.lightMode = lightMode;
        this.forceLoginSDKName = forceLoginSDKName;
        // Copied, so later changes to the caller's collections do not reach the SDK; both must be
        // non-null, and a second init replaces rather than merges.
        this.payTypesFromClient.clear();
        this.payTypesFromClient.addAll(payTypesFromClient);
        this.segmentMap.clear();
        this.segmentMap.putAll(segmentMap);
    }

    public Activity getAct() {
        return act;
    }

    public boolean isForCP() {
        return forCP;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public String getForceLoginSDKName() {
        return forceLoginSDKName;
    }

    public boolean isPaybaceFromClient(String payType) {
        // Exact, case-sensitive match against the types given to init.
        return payTypesFromClient.contains(payType);
    }

    public Map<String, String> getSegmentMap() {
        // The live map: changes through it are seen by the SDK.
        return segmentMap;
    }

    public String getOaid() {
        // Read from SDKManager on every call, not cached here.
        return SDKManager.getOaid();
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public String getUid() {
        // Both stay null until setUser.
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /** The user of the last SNS login. */
    public void setUser(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    /** The ad-trace values of this device. */
    public static class PhoneInfo {

        public String getAid() {
            // Both values are read from SDKManager on every call.
            return SDKManager.getAdTraceAid();
        }

        public String getNameSpace() {
            return SDKManager.getAdTraceNamespace();
        }
    }
}
