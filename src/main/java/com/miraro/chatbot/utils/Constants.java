/*
 * Holds the SDK's version, as a short and a full string.
 */
package com.miraro.chatbot.utils;

public final class Constants {
    public static final String SDK_VERSION = "1.0";
    public static final String SDK_VERSION_DETAIL = "1.0.0";
}
