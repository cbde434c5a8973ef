package com.tencent.ydkbeacon.g;

import java.util.UUID;

/** Stand-in for Tencent's beacon (YSDK's copy): the beacon id, one random id for this process. */
public class b {

    private final String id = UUID.randomUUID().toString().replace("-", "");

    public String a() {
        return id;
    }
}
