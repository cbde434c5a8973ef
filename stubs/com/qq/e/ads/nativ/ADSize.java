package com.qq.e.ads.nativ;

/** Stand-in for Tencent's ad SDK ad size, width first; the stand-in lays nothing out by it. */
public class ADSize {

    public ADSize(int width, int height) {
    }
}
