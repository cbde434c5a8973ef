package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.Http;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Logs a third-party account in at the SDK's server by its SNS id.
 */
public class SDKSnsLogin {

    private static final SDKSnsLogin ins = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return ins;
    }

    /**
     * Sends snsId, the optional snsToken and every extra to the server. On success SDKWrapper holds
     * the user, sns gets code 0 and then the login listeners do; a failure goes to LoginManager.
     */
    public void snsLogin(String snsId, String snsToken, Bundle extras, final SDKCallBack.Sns sns) {
        // Common parameters go in first, so snsId, snsToken or an extra with the same key replaces
        // them.
        HashMap<String, String> params = Http.addCommonParames(new HashMap<String, String>());
        params.put("snsId", snsId);
        if (snsToken != null) {
            params.put("snsToken", snsToken);
        }
        // extras must not be null. An extra replaces any same-named parameter, snsId included; a
        // non-string extra reads as null and goes out as an empty value.
        for (String key : extras.keySet()) {
            params.put(key, extras.getString(key));
        }
        Http.get("open/v4/user/snslogin", params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure goes only to the login listeners, with code 1; sns is not called.
                LoginManager.getInstance().loginFailed(throwable.getMessage());
            }

            @Override
            public void onNext(JSONObject result) {
                // optString turns a missing field into "".
                SDKWrapper.getInstance().setUser(result.optString("userId"), result.optString("userName"));
                // sns hears first, then the listeners; the int that sns returns is not used.
                sns.callback(0, result.toString());
                SDKCallBacks.getIns().notifyLogin(0, result.toString());
            }
        });
    }
}
