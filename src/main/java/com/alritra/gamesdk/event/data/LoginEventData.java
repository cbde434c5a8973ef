package com.alritra.gamesdk.event.data;

import android.content.Context;

/**
 * The data of a login request as it passes through the SDK.
 */
public class LoginEventData {

    /**
     * Plain holder; both fields are null until set.
     */
    public static class Login {
        /** the activity the login starts from */
        public Context context;
        /** the login type, such as ysdk_qq */
        public String sdkName;
    }
}
