package com.qq.e.ads.cfg;

/** Stand-in for Tencent's ad SDK download confirmation policy. */
public enum DownAPPConfirmPolicy {
    Default
}
