package com.miraro.chatbot.utils;

/**
 * All state here is static, so every caller reads and writes the one shared netIp.
 */
public final class ABMqttUtil {
    /** The device's address as the chat service's MQTT connection last saw it; "" before one. */
    public static String netIp = "";
}
