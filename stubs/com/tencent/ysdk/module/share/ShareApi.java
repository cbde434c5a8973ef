package com.tencent.ysdk.module.share;

/** Stand-in for Tencent YSDK's share service; nothing is shared here, so no result is ever called back. */
public class ShareApi {

    private static final ShareApi instance = new ShareApi();

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
    }
}
