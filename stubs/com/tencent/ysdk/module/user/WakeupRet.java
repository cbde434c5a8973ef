package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK's wake-up notice. */
public class WakeupRet {
}
