package com.tencent.beacon.event;

import java.util.UUID;

/** Stand-in for Tencent's beacon: the device's QIMEI, one random id for this install's process. */
public class UserAction {

    private static final String QIMEI = UUID.randomUUID().toString().replace("-", "");

    public static String getQIMEI() {
        return QIMEI;
    }
}
