package com.miraro.chatbot.utils;

/**
 * The push registration of this device: the push platform (0 for none; 2, 3 and 4 name the
 * platforms DeviceUtils reports) and its token.
 */
public class DeviceLocalInfoService {

    private static final DeviceLocalInfoService instance = new DeviceLocalInfoService();

    /**
     * Both fields keep these defaults until setMqttPush runs, so "no platform" reads as 0 with an
     * empty token.
     */
    private int mqttPushPlatform = 0;
    private String mqttPushToken = "";

    public static DeviceLocalInfoService getInstance() {
        return instance;
    }

    public int getMqttPushPlatform() {
        return mqttPushPlatform;
    }

    public String getMqttPushToken() {
        return mqttPushToken;
    }

    /**
     * The token is stored as given, so passing null makes getMqttPushToken return null.
     */
    public void setMqttPush(int platform, String token) {
        mqttPushPlatform = platform;
        mqttPushToken = token;
    }
}
