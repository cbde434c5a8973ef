package com.alritra.gamesdk.login.model.data;

/**
 * The login types a channel offers.
 */
public class LoginConfig {

    public static class SdkInfo {
        /**
         * Plain holder; fields are null or false until set.
         */
        public String label;
        public String name;
        public boolean force;
    }
}
