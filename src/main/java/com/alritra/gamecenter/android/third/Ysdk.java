/*
 * Connects the game SDK's login, payment, share, anti-addiction and command events to the YSDK API
 * through one lazily created instance. init must run first: it stores the activity and app ids and
 * registers the crash, screen-capture, share and anti-addiction listeners, plus a game-login
 * listener that reports role info. A login turns the sub-type name into a platform code, reuses
 * the stored login record when it is valid for that platform or else starts a YSDK login, and on
 * success hands the stored result to snsLogin. pay keeps the order in shared fields that the pay
 * listeners and notifyServer read later, and getPayDataString turns login and order state into
 * JSON. The _lister field sends login results to getPayData's callback instead of the login
 * manager.
 */
package com.alritra.gamecenter.android.third;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields of the single instance, and the YSDK callbacks read those
 * same fields, so each new login or pay call replaces what the last one stored.
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class Ysdk {

    // Created by the first getInstance call and reused after that.
    private static Ysdk sYsdk;

    // isPkgInstalled checks for these two packages when getPayData has to pick a platform, and WX
    // is tried first.
    private static final String WECHAT_PACKAGENAME = "com.tencent.mm";
    private static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    // "ysdk" is used in four ways: as the prefix forced login names need in switchLogin, as the
    // bare name callLoginBySubType rejects, as the pay type that selects payNormal, and as the
    // command action that opens showBBS.
    private static final String YSDK_V_PLUS = "ysdk";
    // A command with this action only logs out of YSDK.
    private static final String CLEAN_TOKEN = "cleanToken";
    // callLoginBySubType maps these sub-type names to platform codes 2, 1 and 7, and
    // getExLoginTypes lists them.
    private static final String TYPE_YSDK_WX = "ysdk_wx";
    private static final String TYPE_YSDK_QQ = "ysdk_qq";
    private static final String TYPE_YSDK_GUEST = "ysdk_guest";

    // Set by init. _appId and _ysdkmodel are passed on in the sns bundle, the server order and the
    // pay JSON.
    private Activity _act;
    private String _qqappId, _wxappId;
    private String _appId, _ysdkmodel;
    // The last accepted login result. OnLoginNotify sets it on flag 0, and hasCacheLogin sets it
    // when the stored record is valid. snsLogin, notifyServer and getPayDataString read it
    // directly, so they expect a login to have finished first.
    private UserLoginRet _loginRet;
    // The current order, replaced by each pay call and read by the pay listeners and notifyServer.
    private PayEventData.PayData _payData;
    private OrderInfo orderInfo;
    private JSONObject chargeData;
    // The last compressed screenshot made by the screen capturer.
    private Bitmap bitmap = null;
    // Filled once, on first use, by getExLoginTypes.
    private ArrayList<LoginConfig.SdkInfo> loginTypes = new ArrayList<LoginConfig.SdkInfo>(2);

    // The diamond price from the order, parsed as a double and later multiplied by 10.
    private double price;
    private String _orderId;
    private String _notifyUrl;
    // The order's charge type; pay compares it with PAY_TYPE_DIRECT and "ysdk" to choose a pay
    // path.
    private String _paytype;
    private static final String PAY_TYPE_DIRECT = "ysdk.direct";
    private static final String SPLIT_CHAR = "_";
    // The same zone id goes to both recharge and buyGoods.
    private static final String zoneId = "1";
    // When not null, login results go here instead of LoginManager or snsLogin. getPayData sets
    // it, and login and switchLogin clear it.
    private SDKCallBack.Login _lister;

    // callLoginBySubType and getPayData register this listener before they start a login, so every
    // YSDK login result passes through it.
    private UserListener userListener = new UserListener() {
        @Override
        public void OnLoginNotify(UserLoginRet userLoginRet) {
            SDKLog.i("OnLoginNotify");
            // A null result is reported as a failure to whichever receiver is active.
            if (userLoginRet == null) {
                if (_lister != null) {
                    _lister.callback(1, "参数为空");
                } else {
                    LoginManager.getInstance().loginFailed("参数为空");
                }
            } else {
                Log.w("xoxo", "ysdk login " + userLoginRet.flag);
                // On flag 0 the result is kept. For a getPayData login only the callback is told;
                // otherwise snsLogin goes on with the game login.
                if (userLoginRet.flag == 0) { // 登录成功
                    SDKLog.i("ysdk登陆成功!" + userLoginRet.toString());
                    _loginRet = userLoginRet;
                    if (_lister != null) {
                        _lister.callback(0, userLoginRet.toString());
                    } else {
                        snsLogin();
                    }
                } else {
                    // 登录失败
                    SDKLog.w(YsdkOrderApiHelper.getLoginStatus(userLoginRet.flag));
                    if (_lister != null) {
                        _lister.callback(1, YsdkOrderApiHelper.getLoginStatus(userLoginRet.flag));
                    } else {
                        // Flags 3103 and 3000 go to loginFailed with code 8. All other failure
                        // flags use the overload that takes only a message.
                        if (3103 == userLoginRet.flag || 3000 == userLoginRet.flag) {
                            LoginManager.getInstance().loginFailed(8, YsdkOrderApiHelper.getLoginStatus(userLoginRet.flag));
                        } else {
                            LoginManager.getInstance().loginFailed(YsdkOrderApiHelper.getLoginStatus(userLoginRet.flag));
                        }
                    }
                }
            }
        }

        // Wakeup and relation notices are only logged.
        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            SDKLog.i("OnWakeupNotify");
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {
            SDKLog.i("OnRelationNotify");
        }
    };

    // Both notices are passed on only when ret is 0. Any other result is dropped without a log
    // line.
    private AntiAddictListener antiAddictListener = new AntiAddictListener() {

        @Override
        public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
            if (antiAddictRet.ret == 0) {
                handleCallback(antiAddictRet);
            }
        }

        @Override
        public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
            if (antiAddictRet.ret == 0) {
                handleCallback(antiAddictRet);
            }
        }
    };

    // Packs the notice into JSON for the callback that the ACTION_YSDK_ADDICTION command stored.
    // The notice is only reported back to YSDK as executed when such a callback exists; without
    // one it is only logged.
    private void handleCallback(AntiAddictRet antiAddictRet) {
        SDKLog.d("AntiAddictRet---->>>>"
                + "mdoal:" + antiAddictRet.modal
                + "type:" + antiAddictRet.type
                + "title:" + antiAddictRet.title
                + "content:" + antiAddictRet.content
                + "url:" + antiAddictRet.url);
        if (mYsdkAddiction != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // modal and type go through String.valueOf, so the JSON holds them as strings.
                jsonObject.put("modal", String.valueOf(antiAddictRet.modal));
                jsonObject.put("type", String.valueOf(antiAddictRet.type));
                jsonObject.put("title", antiAddictRet.title);
                jsonObject.put("content", antiAddictRet.content);
                jsonObject.put("url", antiAddictRet.url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException is printed, and the object built so far is still sent with code 0.
            mYsdkAddiction.callback(0, jsonObject.toString());
            YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
        }
    }

    // The listener for payNormal's recharge. Every branch, including a null result, calls
    // notifyServer(true), so the server is always asked to check the order with the retry flag
    // set.
    private PayListener mListener = new PayListener() {

        @Override
        public void OnPayNotify(PayRet ret) {
            // 支付回调，ret保存支付结果
            if (ret == null) {
                notifyServer(true);
            } else {
                SDKLog.i("应用宝支付结果:" + ret.toString());
                if (ret.ret == 0) {
                    // When payState is anything other than 0 or -1, the order is also recorded
                    // through cancelOrder with the state text. For 0 or -1 the order status is
                    // queried instead.
                    if (0 != ret.payState && -1 != ret.payState) {
                        // 0：支付成功，-1:支付结果未知 建议查询余额
                        notifyServer(true);
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(ret.payState), 0);
                    } else {
                        notifyServer(true);
                        // payState==0或-1的时候，查询订单状态
                        QueryOrder queryOrder = new QueryOrder();
                        // The query uses the _payData that the last pay call saved.
                        queryOrder.queryOrderStatus(_payData);
                    }
                } else {
                    // A non-zero ret is recorded through cancelOrder with the flag text.
                    notifyServer(true);
                    ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                }
            }
        }
    };
    // The listener for payDirect's buyGoods. Unlike mListener it never calls notifyServer:
    // payState 0 queries the order, states -1, 1 and 2 are recorded through cancelOrder, and other
    // states do nothing. It reads ret.ret at once, so it expects a result object.
    PayListener mPayListener = new PayListener() {

        @Override
        public void OnPayNotify(PayRet ret) {
            // 支付回调，ret保存支付结果
            if (ret.ret == 0) // 支付
            {
                switch (ret.payState) {
                    case -1:
                        SDKLog.i("用户支付结果未知，建议查询余额：" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(ret.payState), 0);
                        break;
                    case 0:
                        SDKLog.i("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型："
                                + ret.extendInfo + ";建议查询余额：" + ret.toString());
                        QueryOrder queryOrder = new QueryOrder();
                        queryOrder.queryOrderStatus(_payData);
                        break;
                    case 1:
                        SDKLog.i("用户取消支付：" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(ret.payState), 0);
                        break;
                    case 2:
                        SDKLog.i("支付异常" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(ret.payState), 0);
                        break;
                    default:
                        break;
                }
            } else
            {
                // Flags 4001 and 4002 change only the log text. Every flag ends in cancelOrder
                // with the flag's text.
                switch (ret.flag) {
                    case 4001:
                        SDKLog.i("用户取消支付：" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                        break;
                    case 4002:
                        SDKLog.i("支付失败，参数错误" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                        break;
                    default:
                        SDKLog.i("支付异常" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                        break;
                }
            }
        }
    };

    // Private, so getInstance is the only way to get an instance.
    private Ysdk() {

    }

    // Makes the instance on the first call and returns that same object from then on.
    public static Ysdk getInstance() {
        if (null == sYsdk) {
            sYsdk = new Ysdk();
        }
        return sYsdk;
    }

    // Must run before pay, getIconData or a screen capture, since those read _act. It also
    // re-sends any failed orders left from earlier at startup.
    public void init(Activity act, String qqappId, String wxappId, String appId, String ysdkmodel) {
        _act = act;
        _qqappId = qqappId;
        _wxappId = wxappId;
        _appId = appId;
        _ysdkmodel = ysdkmodel;
        // The crash listener adds a message stamped with the current time and an empty data array.
        // The "hh" pattern gives a 12-hour clock with no AM/PM marker.
        YSDKApi.setBuglyListener(new BuglyListener() {

            @Override
            public String OnCrashExtMessageNotify() {
                SDKLog.d(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
                Date nowTime = new Date();
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                return "new Upload extra crashing message for bugly on " + time.format(nowTime);
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                return new byte[0];
            }
        });
        // The capturer calls getScreenShot on the activity by reflection, waits for the file, and
        // then gets its path from getSaveWritablePath.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                Class<?> clazz = null;

                String picPath = "";
                try {
                    // If the class or a method is missing or throws, the error is logged and
                    // picPath stays empty. decodeFile then returns null and the capture returns
                    // null.
                    clazz = Class.forName("com.alritra.main.GameActivity");
                    Method method = clazz.getDeclaredMethod("getScreenShot");
                    method.setAccessible(true);
                    method.invoke(_act);
                    SDKLog.i("----time1:------" + System.currentTimeMillis());
                    // A fixed 550 ms sleep on the calling thread gives the screenshot time to be
                    // written before its path is read.
                    Thread.sleep(550);
                    SDKLog.i("----time2:------" + System.currentTimeMillis());
                    Method method1 = clazz.getDeclaredMethod("getSaveWritablePath");
                    picPath = (String) method1.invoke(_act);
                    SDKLog.i("--picPath---" + picPath);
                } catch (Exception e) {
                    SDKLog.i("Unable to read system properties");
                }

                // decodeFile returns null when the path cannot be read as an image, and then the
                // capture returns null.
                Bitmap bm = BitmapFactory.decodeFile(picPath);
                if (bm == null) {
                    return null;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //把位图的每个像素点的质量压缩为原来的 X%
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The loop runs while the JPEG is 101 KB or larger (length/1024 > 100) and options
                // is 0 or more. It re-encodes at 90, 80 and so on down to 0. Example: 400 KB at
                // 100 is re-encoded at 90, and if that gives 250 KB, at 80, stopping once it is
                // under 101 KB.
                int options = 90;
                //当前Baos里保存的大小单位为 byte  算出当前保存 bitmap 的文件大小
                //循环判断如果压缩后图片是否大于 主要是你要显示的缩略图大小   单位是 KB
                while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
                    //重置baos  清空baos
                    baos.reset();
                    //将bitmap 压缩 options%  存放在 baos中
                    bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                }
                //压缩后存放在baos中的副本 即options%
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                //将存放在 BaOS中的options% 副本转换为 bitmap
                bitmap = BitmapFactory.decodeStream(isBm, null, null);
                return bitmap;
            }
        });
        // The share callbacks only log the share type, extra info and any error code.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet shareRet) {
                SDKLog.i("Share", "分享成功！  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
            }

            @Override
            public void onError(ShareRet shareRet) {
                SDKLog.i("Share", "分享失败！  分享路径：" + shareRet.shareType.name() + " 错误码：" + shareRet.retCode + " 错误信息："
                        + shareRet.retMsg + " 透传信息：" + shareRet.extInfo);
            }

            @Override
            public void onCancel(ShareRet shareRet) {
                SDKLog.i("Share", "分享取消！  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
            }
        });

        // Anti-addiction logging is on or off to match SDKLog.bLog().
        YSDKApi.setAntiAddictListener(antiAddictListener);
        YSDKApi.setAntiAddictLogEnable(SDKLog.bLog());
        // The order helper needs the activity before notifyFailOrder can re-send pending orders.
        YsdkOrderApiHelper.init(act);
        YsdkOrderApiHelper.notifyFailOrder();
        // Each successful game login (code 0) reports role info to YSDK with the current uid and
        // user name. The other values are passed as the fixed values shown.
        SDKCallBacks.getIns().addLoginListener(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String msg) {
                if (code == 0) {
                    YSDKApi.reportGameRoleInfo("无", "无",
                            SDKWrapper.getInstance().getUid(),
                            SDKWrapper.getInstance().getUserName(),
                            9L, 1L, 0L, null);
                    SDKLog.e("ysdk--->>reportGameRoleInfo");
                }
            }
        });
    }

    // Builds the guest, QQ and WX entries on the first call, none of them forced. Later calls
    // return the same list object.
    public ArrayList<LoginConfig.SdkInfo> getExLoginTypes() {
        if (loginTypes.size() == 0) {
            LoginConfig.SdkInfo guest = new LoginConfig.SdkInfo();
            guest.label = "游客登录";
            guest.name = TYPE_YSDK_GUEST;
            guest.force = false;
            loginTypes.add(guest);

            LoginConfig.SdkInfo qq = new LoginConfig.SdkInfo();
            qq.label = "QQ账号登录";
            qq.name = TYPE_YSDK_QQ;
            qq.force = false;
            loginTypes.add(qq);

            LoginConfig.SdkInfo weixin = new LoginConfig.SdkInfo();
            weixin.label = "微信登录";
            weixin.name = TYPE_YSDK_WX;
            weixin.force = false;
            loginTypes.add(weixin);
        }
        return loginTypes;
    }

    // Clearing _lister makes the result go to LoginManager and snsLogin.
    public void login(LoginEventData.Login data) {
        _lister = null;
        callLoginBySubType((Activity) data.context, data.sdkName);
    }

    // Logs out first. In light mode any sub-type is tried. Otherwise the name must equal the
    // forced login SDK name, start with "ysdk" and contain "_": "ysdk_qq" passes when it is the
    // forced name, while bare "ysdk" or a name with no underscore fails.
    public void switchLogin(LoginEventData.Login data) {
        _lister = null;
        YSDKApi.logout();
        if (SDKWrapper.getInstance().isLightMode()) {
            callLoginBySubType((Activity) data.context, data.sdkName);
        } else if (data.sdkName.equals(SDKWrapper.getInstance().getForceLoginSDKName())) {
            if (data.sdkName.contains(SPLIT_CHAR) && data.sdkName.startsWith(YSDK_V_PLUS)) {
                callLoginBySubType((Activity) data.context, data.sdkName);
            } else {
                LoginManager.getInstance().loginFailed("应用宝登录方式不明确");
            }
        } else {
            LoginManager.getInstance().loginFailed("应用宝登录方式不明确");
        }
    }

    // An empty name or bare "ysdk" fails. Names other than the three known types keep the default
    // code 7.
    private void callLoginBySubType(Activity act, String ysdkSdkName) {
        if (TextUtils.isEmpty(ysdkSdkName) || YSDK_V_PLUS.equals(ysdkSdkName)) {
            LoginManager.getInstance().loginFailed("应用宝登录方式错误");
        } else {
            LoginManager.getInstance().updateLoginType(ysdkSdkName);
            // 1: QQ, 2: 微信, 7: 游客
            int loginType = 7;
            if (ysdkSdkName.equals(TYPE_YSDK_QQ)) {
                loginType = 1;
            } else if (ysdkSdkName.equals(TYPE_YSDK_WX)) {
                loginType = 2;
            } else if (ysdkSdkName.equals(TYPE_YSDK_GUEST)) {
                loginType = 7;
            }

            // The listener is set before the login so the result reaches userListener.
            YSDKApi.setUserListener(userListener);
            UserLoginRet logret = new UserLoginRet();
            // getLoginRecord fills logret with the login record YSDK has stored.
            YSDKApi.getLoginRecord(logret);
            SDKLog.i("logret:" + logret.toString());
            // A new login starts when there is no valid record or the record is for another
            // platform. Example: a QQ record (1) with ysdk_wx requested (2) logs in to WX.
            // hasCacheLogin finds tokens only for platforms 1 and 2, so a guest request always
            // starts a new login.
            if (!hasCacheLogin(logret) || logret.platform != loginType) {
                ePlatform platform = ePlatform.getEnum(loginType);
                SDKLog.i("cache loginret is null, login by " + platform.name());
                YSDKApi.login(platform);
            } else {
                SDKLog.i("has cache loginret");
                snsLogin();
            }

            // The pre-login activity is closed on both paths.
            if (act != null && act instanceof AlriTraPreLoginAct) {
                act.finish();
            }
        }
    }

    // A record counts only if flag and ret are 0, open_id, pf and pf_key are all non-empty, and
    // the token (type 3 for platform 2, type 1 for platform 1) has a value and has not expired. A
    // valid record is also stored in _loginRet.
    private boolean hasCacheLogin(UserLoginRet ret) {
        boolean hasCacheLogin = false;
        if (0 == ret.flag && 0 == ret.ret && !TextUtils.isEmpty(ret.open_id) && !TextUtils.isEmpty(ret.pf)
                && !TextUtils.isEmpty(ret.pf_key)) {
            UserToken tk = null;
            if (ret.platform == 2) {
                tk = ret.getTokenByType(3);
            } else if (ret.platform == 1) {
                tk = ret.getTokenByType(1);
            }
            // expiration is compared in seconds, so the current time in milliseconds is divided by
            // 1000.
            if (tk != null && !TextUtils.isEmpty(tk.value) && tk.expiration > (System.currentTimeMillis() / 1000)) {
                hasCacheLogin = true;
            }
            if (hasCacheLogin) {
                _loginRet = ret;
            }
            return hasCacheLogin;
        } else {
            return hasCacheLogin;
        }
    }

    // Re-sends failed orders, maps the platform to qq, wx or guest, and sends the login data to
    // the game server. Any code other than QQ or WX becomes guest.
    private void snsLogin() {
        YsdkOrderApiHelper.notifyFailOrder();
        String loginPlatform;
        if (ePlatform.QQ.val() == _loginRet.platform) {
            loginPlatform = "qq";
        } else if (ePlatform.WX.val() == _loginRet.platform) {
            loginPlatform = "wx";
        } else {
            loginPlatform = "guest";
        }
        Bundle bundle = new Bundle();
        bundle.putString("ysdk_openId", _loginRet.open_id);
        bundle.putString("ysdk_appId", _appId);
        bundle.putString("ysdk_platform", loginPlatform);
        bundle.putString("ysdk_token", _loginRet.getAccessToken());
        bundle.putString("ysdk_model", _ysdkmodel);
        // Before any pay call this JSON holds only login fields, since _payData is still null.
        bundle.putString("ysdk_pay_data", getPayDataString());
        // "ignore" is "0" only when the config switch is exactly "false". A missing or other value
        // gives "1".
        if ("false".equals(ThirdSDKManager.getString("ysdk_antiaddiction_switch"))) {
            bundle.putString("ignore", "0");
        } else {
            bundle.putString("ignore", "1");
        }
        // The identity is "ysdk:" plus open_id. Whatever the result, the callback starts
        // anti-addiction timing and returns 18.
        SDKSnsLogin.getIns().snsLogin("ysdk:" + _loginRet.open_id, null, bundle, new SDKCallBack.Sns() {
            @Override
            public int callback(int i, String s) {
                YSDKApi.setAntiAddictGameStart();
                return 18;
            }
        });
    }

    // Saves the order fields, then either re-sends a pending failed order, in which case this
    // payment is not started, or picks a pay path by type. Other pay types do nothing. If
    // notifyUrl is missing, the exception is printed and the old value stays.
    public void pay(PayEventData.PayData payData) {
        _payData = payData;
        orderInfo = payData.orderInfo;
        chargeData = orderInfo.chargeData;
        try {
            _notifyUrl = chargeData.getString("notifyUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _paytype = orderInfo.chargeType;
        _orderId = orderInfo.platformOrderId;
        // diamondPrice must parse as a double, or Double.parseDouble throws NumberFormatException
        // out of pay.
        price = Double.parseDouble(orderInfo.diamondPrice);
        SDKLog.i(_act.getPackageName());
        if (!TextUtils.isEmpty(YsdkOrderApiHelper.getOrder())) {
            SDKLog.i("has fail order");
            YsdkOrderApiHelper.notifyFailOrder();
        } else {
            if (_paytype.equals(PAY_TYPE_DIRECT)) {
                payDirect();
            } else if (_paytype.equals(YSDK_V_PLUS)) {
                payNormal();
            }
        }
    }

    // The price is multiplied by 10 and truncated: 6.0 gives "60" and 0.99 gives "9".
    private void payNormal() {
        int unit = 10;
        int yuanbao = (int) (price * unit);
        String priceYuan = String.valueOf(yuanbao);
        YSDKApi.recharge(zoneId, priceYuan, false, getIconData(), _orderId, mListener);
    }

    // paymentUrl comes from the charge data and is an empty string if it is missing.
    private void payDirect() {
        String goodsTokenUrl = chargeData.optString("paymentUrl");
        YSDKApi.buyGoods(zoneId, goodsTokenUrl, getIconData(), _orderId, mPayListener);
    }

    // Looks up the "sample_yuanbao" drawable by name and returns it as PNG bytes for the pay
    // screen icon.
    private byte[] getIconData() {
        Bitmap bmp = BitmapFactory.decodeResource(_act.getResources(),
                _act.getResources().getIdentifier("sample_yuanbao", "drawable", _act.getPackageName()));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    // Ends the anti-addiction timing that snsLogin started and shuts down the order helper.
    public void onDestroy() {
        YSDKApi.setAntiAddictGameEnd();
        YsdkOrderApiHelper.onDestroy();
    }

    // Passes activity results to YSDK so that login flows run in other activities can finish.
    public void thirdActivityResult(int carequest, int resueCode, Intent data) {
        YSDKApi.onActivityResult(carequest, resueCode, data);
    }

    // Builds the server order from the stored order and login: the price times 10 truncated, as in
    // payNormal, plus the source, open id, pay token, pf and pf_key. The retry flag is set when
    // isQueryOrder is true, and every caller passes true.
    private void notifyServer(boolean isQueryOrder) {
        // 通知服务器查询最终结果
        SDKLog.i("notify server query order");

        int unit = 10;
        // This local price is parsed again from _payData and hides the field.
        double price = Double.parseDouble(_payData.orderInfo.diamondPrice);
        int yuanbao = (int) (price * unit);

        String priceYuan = String.valueOf(yuanbao);
        String loginsource = "guest";
        if (_loginRet.platform == ePlatform.QQ.val()) {
            loginsource = "qq";
        } else if (_loginRet.platform == ePlatform.WX.val()) {
            loginsource = "wx";
        }
        YsdkOrder order = new YsdkOrder(_orderId, priceYuan, loginsource, _loginRet.open_id, _loginRet.getPayToken(),
                _appId, _loginRet.pf, _loginRet.pf_key, _ysdkmodel);
        if (isQueryOrder) {
            order.setRetry();
        }
        YsdkOrderApiHelper.nofityOrder(order);
    }

    // Reports pay data at once when a login result is already held or a valid record exists.
    // Otherwise it sets _lister and starts a WX or QQ login, and _lister then receives the
    // outcome.
    public void getPayData(final PreparePayDataListener listener) {

        if (_loginRet == null) {
            YSDKApi.setUserListener(userListener);
            UserLoginRet logret = new UserLoginRet();
            YSDKApi.getLoginRecord(logret);
            SDKLog.i("logret:" + logret.toString());
            if (hasCacheLogin(logret)) {
                if (listener != null) {
                    listener.onPreparedFinish(getPayDataString());
                }
            } else {
                // _lister stays set until login or switchLogin clears it, so later YSDK login
                // results also reach this listener.
                _lister = new SDKCallBack.Login() {
                    @Override
                    public void callback(int code, String msg) {
                        if (code == 0) {
                            if (listener != null) {
                                listener.onPreparedFinish(getPayDataString());
                            }
                        } else {
                            if (listener != null) {
                                listener.onPreparedFailed(msg);
                            }
                        }
                    }
                };
                ePlatform platform = null;
                // WX is chosen over QQ when both are installed. With neither installed the call
                // fails and no login starts.
                if (isPkgInstalled(WECHAT_PACKAGENAME)) {
                    platform = ePlatform.WX;
                } else if (isPkgInstalled(QQ_PACKAGENAME)) {
                    platform = ePlatform.QQ;
                }

                if (platform != null) {
                    YSDKApi.login(platform);
                } else {
                    if (listener != null) {
                        listener.onPreparedFailed("请安装微信或手机QQ后再试！");
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onPreparedFinish(getPayDataString());
            }
        }
    }

    // Scans every installed package and compares names exactly.
    private boolean isPkgInstalled(String pkgName) {
        PackageManager pm = SDKWrapper.getInstance().getAct().getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (PackageInfo p : list) {
            if (pkgName.equals(p.packageName)) {
                return true;
            }
        }
        return false;
    }

    // Adds the order fields only after a pay call has stored _payData. The sign is the md5 of
    // orderId followed by the price: orderId "A1" with price "60" signs "A160". putOpt skips null
    // values, so fields with no value are left out.
    private String getPayDataString() {
        int unit = 10;
        double price;
        int yuanbao;
        String priceYuan = null;
        if (_payData != null) {
            price = Double.parseDouble(_payData.orderInfo.diamondPrice);
            yuanbao = (int) (price * unit);
            priceYuan = String.valueOf(yuanbao);
        }

        String loginsource = "guest";
        if (_loginRet.platform == ePlatform.QQ.val()) {
            loginsource = "qq";
        } else if (_loginRet.platform == ePlatform.WX.val()) {
            loginsource = "wx";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(priceYuan)) {
                jsonObject.putOpt("orderId", _orderId);
                jsonObject.putOpt("price", priceYuan);
                jsonObject.putOpt("sign", YsdkOrderApiHelper.md5(String.format("%s%s", _orderId, priceYuan)));
            }

            jsonObject.putOpt("ysdk_platform", loginsource);
            jsonObject.putOpt("ysdk_openid", _loginRet.open_id);
            jsonObject.putOpt("ysdk_openkey", _loginRet.getPayToken());
            jsonObject.putOpt("ysdk_appid", _appId);
            jsonObject.putOpt("ysdk_pf", _loginRet.pf);
            jsonObject.putOpt("ysdk_pfkey", _loginRet.pf_key);
            jsonObject.putOpt("ysdk_model", _ysdkmodel);
        } catch (JSONException e) {
            SDKLog.e(e.toString(), e);
        }
        return jsonObject.toString();
    }

    // Passes func to the immersive icon's performFeature.
    public void showBBS(String func) {
        ImmersiveIconApi.getInstance().performFeature(func);
    }

    // Set by the ACTION_YSDK_ADDICTION command and used by handleCallback to send anti-addiction
    // notices on.
    private SDKCallBack.Extend mYsdkAddiction;
    private static final String ACTION_THIRD_SURVEY = "ACTION_THIRD_SURVEY";
    private static final String ACTION_YSDK_ADDICTION = "ACTION_YSDK_ADDICTION";

    // Parses data as JSON. A missing action reads as an empty string and matches nothing. The
    // survey action always answers code 1. The addiction action keeps extend, replacing any
    // earlier one. A parse error answers code 1 when extend is given.
    public void command(String data, SDKCallBack.Extend extend) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String action = jsonObject.optString("action");
            String func = jsonObject.optString("func");
            if (action.equals(YSDK_V_PLUS)) {
                showBBS(func);
            } else if (CLEAN_TOKEN.equals(action)) { //清除本地token
                YSDKApi.logout();
            } else if (action.equals(ACTION_THIRD_SURVEY)) {
                if (extend != null)
                    extend.callback(1, "同步失败");
            } else if (action.equals(ACTION_YSDK_ADDICTION)) {
                if (extend != null)
                    mYsdkAddiction = extend;
            }
        } catch (JSONException e) {
            if (extend != null)
                extend.callback(1, "ysdk command parse fail!");
            e.printStackTrace();
        }
    }

    // getPayData reports through this interface: onPreparedFinish with the getPayDataString JSON,
    // or onPreparedFailed with a message.
    public interface PreparePayDataListener {
        void onPreparedFinish(String data);

        void onPreparedFailed(String msg);
    }
}
