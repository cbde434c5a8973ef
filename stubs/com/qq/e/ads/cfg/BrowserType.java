package com.qq.e.ads.cfg;

/** Stand-in for Tencent's ad SDK browser choice. */
public enum BrowserType {
    Inner
}
