package com.tencent.ysdk.module.share;

/** Stand-in for Tencent YSDK's share service; it keeps the callback. */
public class ShareApi {

    private static final ShareApi instance = new ShareApi();

    private ShareCallBack callBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }
}
