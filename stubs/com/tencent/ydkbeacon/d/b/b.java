package com.tencent.ydkbeacon.d.b;

/** Stand-in for Tencent's beacon (YSDK's copy): the holder of the beacon id. */
public class b {

    private static final b instance = new b();

    private final com.tencent.ydkbeacon.g.b info = new com.tencent.ydkbeacon.g.b();

    public static b a() {
        return instance;
    }

    public com.tencent.ydkbeacon.g.b b() {
        return info;
    }
}
