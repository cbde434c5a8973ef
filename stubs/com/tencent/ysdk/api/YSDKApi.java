package com.tencent.ysdk.api;

import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for Tencent YSDK's API. Sign-in answers at once from the platform asked for and keeps
 * the login record until logout. Billing takes no payment: it answers unpaid (flag 4001, cancelled)
 * unless a test's own call to setPaid sets it. What reaches YSDK is written to the log (tag YSDK).
 */
public class YSDKApi {

    public static final String TAG = "YSDK";

    private static UserListener userListener;
    private static UserLoginRet record;
    private static boolean paid = false;

    /** For tests only: whether billing answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /**
     * Signs in at once with a made-up record and calls OnLoginNotify on the calling thread, with
     * no QQ or WeChat screen, unlike YSDK, which reports the result later.
     */
    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform.name());
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.ret = 0;
        ret.platform = platform.val();
        ret.open_id = "OPENID_" + platform.name().toUpperCase();
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = "pfkey_" + ret.open_id;
        long expiration = System.currentTimeMillis() / 1000 + 7200;
        int accessType = platform == ePlatform.QQ ? 1 : platform == ePlatform.WX ? 3 : 7;
        ret.token.add(new UserToken(accessType, "access_" + ret.open_id, expiration));
        ret.token.add(new UserToken(2, "pay_" + ret.open_id, expiration));
        record = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record != null) {
            ret.flag = record.flag;
            ret.ret = record.ret;
            ret.platform = record.platform;
            ret.open_id = record.open_id;
            ret.pf = record.pf;
            ret.pf_key = record.pf_key;
            ret.token = new ArrayList<UserToken>(record.token);
        }
    }

    public static void logout() {
        Log.i(TAG, "logout");
        record = null;
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long level, long vip, long diamond, Map<String, String> ext) {
        Log.i(TAG, "reportGameRoleInfo " + roleId + " " + roleName);
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExtInfo, PayListener listener) {
        Log.i(TAG, "recharge " + saveValue + " " + ysdkExtInfo);
        answer(listener, Integer.parseInt(saveValue));
    }

    public static void buyGoods(String zoneId, String goodsTokenUrl, byte[] appResData, String ysdkExtInfo,
                                PayListener listener) {
        Log.i(TAG, "buyGoods " + goodsTokenUrl + " " + ysdkExtInfo);
        answer(listener, 0);
    }

    private static void answer(PayListener listener, int saveNum) {
        PayRet ret = new PayRet();
        if (paid) {
            ret.ret = 0;
            ret.payState = 0;
            ret.realSaveNum = saveNum;
        } else {
            ret.ret = -1;
            ret.flag = 4001;
        }
        // The answer comes on the calling thread with no payment screen shown, unlike YSDK.
        listener.OnPayNotify(ret);
    }

    /** The stand-in sends no anti-addiction notices. */
    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "antiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        Log.i(TAG, "antiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i(TAG, "reportAntiAddictExecute " + ret.type);
    }

    /**
     * The listener is ignored, so nothing is asked of it on a crash.
     */
    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
