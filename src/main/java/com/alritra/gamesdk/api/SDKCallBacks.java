package com.alritra.gamesdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks registered with the SDK: the caller's pay callback and every login listener.
 */
public class SDKCallBacks {

    private static final SDKCallBacks ins = new SDKCallBacks();

    private SDKCallBack.Pay payCallBack;
    private final List<SDKCallBack.Login> loginListeners = new ArrayList<SDKCallBack.Login>();

    public static SDKCallBacks getIns() {
        return ins;
    }

    /**
     * Only one pay callback: setting it again replaces it, and null leaves the result only logged.
     */
    public void setPayCallBack(SDKCallBack.Pay callBack) {
        payCallBack = callBack;
    }

    public SDKCallBack.Pay getPayCallBack() {
        return payCallBack;
    }

    public void addLoginListener(SDKCallBack.Login listener) {
        // Duplicates are not checked; a listener added twice is called twice.
        loginListeners.add(listener);
    }

    /** Tells every login listener how a login ended: code 0 on success. */
    public void notifyLogin(int code, String msg) {
        // Iterates a copy, so a listener may add listeners during a call; those hear from the next
        // call on.
        for (SDKCallBack.Login listener : new ArrayList<SDKCallBack.Login>(loginListeners)) {
            listener.callback(code, msg);
        }
    }
}
