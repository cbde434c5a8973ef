package com.tencent.ysdk.module.share.impl;

/** Stand-in for Tencent YSDK's share result. */
public class ShareRet {
    public ShareType shareType;
    public int retCode;
    public String retMsg;
    public String extInfo;

    public enum ShareType {
        QQ, WX
    }
}
