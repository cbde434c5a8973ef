package com.alritra.gamesdk.login;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.util.SDKLog;

/**
 * The SDK's login state: the login type in use, and failures, which reach the login listeners.
 */
public class LoginManager {

    /** The code a failure gets when no other is given. */
    public static final int LOGIN_FAILED = 1;

    private static final LoginManager instance = new LoginManager();

    private String loginType;

    public static LoginManager getInstance() {
        return instance;
    }

    public void updateLoginType(String type) {
        // Only records and logs the type.
        loginType = type;
        SDKLog.i("login type: " + loginType);
    }

    public void loginFailed(String msg) {
        loginFailed(LOGIN_FAILED, msg);
    }

    /**
     * Every failure reaches all login listeners; the one-argument form uses code 1.
     */
    public void loginFailed(int code, String msg) {
        SDKLog.w("login failed " + code + ": " + msg);
        SDKCallBacks.getIns().notifyLogin(code, msg);
    }
}
