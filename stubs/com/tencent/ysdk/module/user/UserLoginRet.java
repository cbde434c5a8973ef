package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent YSDK's sign-in result. The first token is the access token (type 1 for QQ,
 * 3 for WeChat, 7 for a guest); type 2 is the pay token.
 */
public class UserLoginRet {
    public int flag = -1;
    public int ret = -1;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public List<UserToken> token = new ArrayList<UserToken>();

    public UserToken getTokenByType(int type) {
        for (UserToken t : token) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }

    public String getAccessToken() {
        return token.isEmpty() ? "" : token.get(0).value;
    }

    public String getPayToken() {
        UserToken pay = getTokenByType(2);
        return pay == null ? "" : pay.value;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
