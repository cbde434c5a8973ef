package com.qq.e.comm.util;

/** Stand-in for Tencent's ad SDK error: a code and a message. */
public class AdError {

    /** The code the stand-in gives when a slot id is empty, so no ad can fill it. */
    public static final int NO_FILL = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error for a slot id that no ad can fill. */
    public static AdError noFill() {
        return new AdError(NO_FILL, "no ad fill for an empty slot id");
    }
}
