package com.tencent.ysdk.module.AntiAddiction.model;

/** Stand-in for Tencent YSDK's anti-addiction notice. */
public class AntiAddictRet {
    public int ret;
    public int modal;
    public int type;
    public String title;
    public String content;
    public String url;
}
