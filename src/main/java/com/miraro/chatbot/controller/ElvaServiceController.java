package com.miraro.chatbot.controller;

/**
 * What the chat service's setup hands in: the host app, the user and the device. Values keep
 * their defaults ("") unless set; the push-token and custom-data branches of DeviceUtils read the
 * user's device token and custom data.
 */
public class ElvaServiceController {

    /**
     * One instance for the process; its getters hand back the same holders each time, so set
     * values are seen everywhere.
     */
    private static final ElvaServiceController instance = new ElvaServiceController();

    /** Whether the chat service may read storage and battery figures. */
    public boolean permissionFlag = false;

    private final ManufacturerInfo manufacturerInfo = new ManufacturerInfo();
    private final UserInfo userInfo = new UserInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static ElvaServiceController getInstance() {
        return instance;
    }

    public ManufacturerInfo getManufacturerInfo() {
        return manufacturerInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The host app that embeds the chat service. */
    public static class ManufacturerInfo {
        /**
         * These have only getters, so nothing in this class moves them off "".
         */
        private String hostAppName = "";
        private String hostPackageName = "";
        private String hostAppVersion = "";

        public String getHostAppName() {
            return hostAppName;
        }

        public String getHostPackageName() {
            return hostPackageName;
        }

        public String getHostAppVersion() {
            return hostAppVersion;
        }
    }

    /** The chat service's user. */
    public static class UserInfo {
        private String serverId = "";
        private String parseId = "";
        private String deviceToken = "";
        private String customData = "";

        public String getServerId() {
            return serverId;
        }

        public String getParseId() {
            return parseId;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            // Stored as given: null replaces the "" default and getDeviceToken then gives null.
            this.deviceToken = deviceToken;
        }

        public String getCustomData() {
            return customData;
        }

        public void setCustomData(String customData) {
            // Stored as given, null included, in place of the "" default.
            this.customData = customData;
        }
    }

    /** The device as the chat service knows it. */
    public static class DeviceInfo {
        /**
         * Both keep "" here, as they have only getters.
         */
        private String advertiseId = "";
        private String deviceId = "";

        public String getAdvertiseId() {
            return advertiseId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
