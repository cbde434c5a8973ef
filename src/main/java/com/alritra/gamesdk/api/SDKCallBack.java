package com.alritra.gamesdk.api;

/**
 * The callbacks through which the SDK answers its caller: a code and a message.
 */
public interface SDKCallBack {

    interface Login {
        void callback(int code, String msg);
    }

    interface Pay {
        void callback(int code, String msg);
    }

    interface Sns {
        /**
         * Unlike the other callbacks it returns an int.
         */
        int callback(int code, String msg);
    }

    interface Extend {
        void callback(int code, String msg);
    }
}
