/*
 * Robolectric tests of Ysdk. Before each test YSDK is logged out and set unpaid, SdkCaller starts
 * the SDK, and listeners collect login and pay callbacks as "code message" strings. The Ysdk
 * singleton is then rebuilt by clearing its static field and calling init. Most checks read what
 * YSDKApi logs under its tag, wait on background work by idling the main looper, and reach Ysdk's
 * private listeners by reflection to replay notifications. The tests cover login paths and
 * failures, switch login, pay and order retry, pay data and commands.
 */
package com.alritra.gamecenter.android.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alritra.gamesdk.SdkCaller;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.QueryOrder;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YsdkTest {

    /**
     * Login callbacks as "code message"; on success the part after the two-character prefix is
     * parsed as JSON.
     */
    private final List<String> logins = new ArrayList<>();
    private final List<String> pays = new ArrayList<>();
    private Activity act;

    @Before
    public void initYsdk() throws Exception {
        // Reset so a login or a paid flag from an earlier test does not carry over.
        YSDKApi.logout();
        YSDKApi.setPaid(false);
        act = SdkCaller.start(false);
        SDKCallBacks.getIns().addLoginListener((code, msg) -> logins.add(code + " " + msg));
        SDKCallBacks.getIns().setPayCallBack((code, msg) -> pays.add(code + " " + msg));
        ysdk();
    }

    /** A new Ysdk, initialised as the SDK's caller does at start. */
    private Ysdk ysdk() throws Exception {
        Field single = Ysdk.class.getDeclaredField("sYsdk");
        single.setAccessible(true);
        // Clearing the static sYsdk makes getInstance build a new Ysdk; YSDKApi's own login state
        // is not touched, which the cached-login case relies on.
        single.set(null, null);
        // The same ids each time; "10010" and "model-1" reappear in the YsdkOrder the
        // paid-recharge test builds.
        Ysdk.getInstance().init(act, "qq-app", "wx-app", "10010", "model-1");
        return Ysdk.getInstance();
    }

    /** A field of Ysdk, as YSDK holds it after init or login. */
    @SuppressWarnings("unchecked")
    private static <T> T held(String name) throws Exception {
        Field field = Ysdk.class.getDeclaredField(name);
        field.setAccessible(true);
        // Reads an instance field of the current Ysdk; the cast to T is unchecked, so a wrong type
        // fails only where the caller uses it.
        return (T) field.get(Ysdk.getInstance());
    }

    private static List<String> ysdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(YSDKApi.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static void await(List<String> list, int size) throws Exception {
        // Up to 100 rounds of idling the main looper and sleeping 100 ms, about ten seconds, then
        // asserts the exact size with the list as the failure message.
        for (int i = 0; i < 100 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(list.toString(), size, list.size());
    }

    private void login(String sdkName, Context context) throws Exception {
        LoginEventData.Login data = new LoginEventData.Login();
        data.context = context;
        data.sdkName = sdkName;
        Ysdk.getInstance().login(data);
    }

    private static PayEventData.PayData payData(String chargeType, String orderId) throws Exception {
        PayEventData.PayData payData = new PayEventData.PayData();
        payData.productInfo = new ProductInfo();
        payData.productInfo.prodId = "diamond_60";
        payData.orderInfo = new OrderInfo();
        payData.orderInfo.chargeType = chargeType;
        payData.orderInfo.platformOrderId = orderId;
        payData.orderInfo.diamondPrice = "6";
        payData.orderInfo.chargeData = new JSONObject().put("notifyUrl", "http://127.0.0.1/n")
                .put("paymentUrl", "http://127.0.0.1/goods/" + orderId);
        return payData;
    }

    @Test
    public void loginThroughYsdkAndTheSdkServer() throws Exception {
        Activity preLogin = Robolectric.buildActivity(AlriTraPreLoginAct.class).setup().get();
        login("ysdk_qq", preLogin);
        // Logging in from the pre-login activity finishes it at once, before the login answer
        // arrives.
        assertTrue(preLogin.isFinishing());
        await(logins, 1);
        // On success the message is the user JSON, whose userId and userName must also reach
        // SDKWrapper and the role report.
        JSONObject user = new JSONObject(logins.get(0).substring(2));
        assertEquals("0", logins.get(0).substring(0, 1));
        assertEquals(user.getString("userId"), SDKWrapper.getInstance().getUid());
        assertEquals(user.getString("userName"), SDKWrapper.getInstance().getUserName());
        assertTrue(ysdkLog().contains("login QQ"));
        assertTrue(ysdkLog().contains("antiAddictGameStart"));
        assertTrue(ysdkLog().contains("reportGameRoleInfo " + user.getString("userId") + " " + user.getString("userName")));

        // a cached login with an unexpired token skips YSDK's sign-in
        ShadowLog.clear();
        ysdk();
        login("ysdk_qq", act);
        await(logins, 2);
        assertEquals(user.getString("userId"), new JSONObject(logins.get(1).substring(2)).getString("userId"));
        // ShadowLog was cleared just before, so any "login QQ" here would come from this second
        // login.
        assertFalse(ysdkLog().contains("login QQ"));

        // a guest has no token to keep, so YSDK signs in every time
        login("ysdk_guest", act);
        login("ysdk_guest", act);
        // Two guest logins log two sign-ins, and with the earlier two answers the total reaches
        // four.
        assertEquals(2, Collections.frequency(ysdkLog(), "login Guest"));
        await(logins, 4);
    }

    @Test
    public void loginFailures() throws Exception {
        login("ysdk_wx", act);
        await(logins, 1);
        // Only the replayed notices are compared, so the ysdk_wx login's own answer is dropped.
        logins.clear();
        // The UserListener Ysdk registered with YSDK, used to replay login results directly.
        UserListener fromYsdk = held("userListener");
        // 3103 and 3000 map to code 8 with their own messages, 1002 to code 1 with the flag as
        // text, and a null result to code 1.
        for (int flag : new int[]{3103, 3000, 1002}) {
            UserLoginRet failed = new UserLoginRet();
            failed.flag = flag;
            fromYsdk.OnLoginNotify(failed);
        }
        fromYsdk.OnLoginNotify(null);
        assertEquals(List.of("8 需要重新授权登录", "8 登录态已失效，请重新登录", "1 1002", "1 参数为空"), logins);
    }

    @Test
    public void wrongLoginTypes() throws Exception {
        login("ysdk", act);
        login("", act);
        // Both "ysdk" and "" are rejected with code 1 and the same message, synchronously, since
        // no await is used.
        assertEquals(List.of("1 应用宝登录方式错误", "1 应用宝登录方式错误"), logins);
        List<String> names = new ArrayList<>();
        for (LoginConfig.SdkInfo info : Ysdk.getInstance().getExLoginTypes()) {
            names.add(info.name);
        }
        // The extra login types come in this order: guest, then ysdk_qq, then ysdk_wx.
        assertEquals(List.of("ysdk_guest", "ysdk_qq", "ysdk_wx"), names);
    }

    @Test
    public void switchLoginFollowsLightModeAndForceLogin() throws Exception {
        LoginEventData.Login data = new LoginEventData.Login();
        data.context = act;
        data.sdkName = "ysdk_wx";
        Ysdk.getInstance().switchLogin(data);
        // Before SDKWrapper is reinitialised below, a switch to ysdk_wx only logs out and answers
        // code 1.
        assertEquals(List.of("1 应用宝登录方式不明确"), logins);
        assertEquals(List.of("logout"), ysdkLog());

        data.sdkName = "ysdk_qq"; // the force-login name SdkCaller hands in
        Ysdk.getInstance().switchLogin(data);
        await(logins, 2);
        // The force-login name logs out, signs in and answers success.
        assertTrue(logins.get(1).startsWith("0 "));

        // Reinitialising SDKWrapper with these flags makes the same ysdk_wx switch sign in instead
        // of failing.
        SDKWrapper.getInstance().init(act, false, true, "", Collections.emptyList(), Collections.emptyMap());
        data.sdkName = "ysdk_wx";
        Ysdk.getInstance().switchLogin(data);
        await(logins, 3);
        List<String> signIns = new ArrayList<>(ysdkLog());
        signIns.removeIf(line -> !line.startsWith("log"));
        // Only lines starting "log" are kept, giving the full logout and login sequence of the
        // three switches.
        assertEquals(List.of("logout", "logout", "login QQ", "logout", "login WX"), signIns);
    }

    @Test
    public void payAnsweredUnpaidCancelsTheOrder() throws Exception {
        login("ysdk_qq", act);
        await(logins, 1);
        Ysdk.getInstance().pay(payData("ysdk", "Y1"));
        // YSDK answers unpaid, so the order is cancelled and the pay callback gets code 1
        // synchronously.
        assertEquals(List.of("1 应用宝YSDK:用户取消支付"), pays);
        Ysdk.getInstance().pay(payData("ysdk.direct", "Y2"));
        assertEquals("1 应用宝YSDK:用户取消支付", pays.get(1));
        // Charge type "ysdk" goes through recharge with 60 and the order id; "ysdk.direct" goes
        // through buyGoods with the paymentUrl and the order id.
        assertTrue(ysdkLog().contains("recharge 60 Y1"));
        assertTrue(ysdkLog().contains("buyGoods http://127.0.0.1/goods/Y2 Y2"));
        // The cancelled Y1 order is still notified to the server, awaited through SdkCaller's log.
        assertTrue(SdkCaller.awaitLog("ysdk order notified: Y1"));
    }

    @Test
    public void paidRechargeIsQueried() throws Exception {
        login("ysdk_qq", act);
        await(logins, 1);
        YSDKApi.setPaid(true);
        Ysdk.getInstance().pay(payData("ysdk", "Y3"));
        await(pays, 1);
        // A paid recharge ends in code 0 with the order id in the JSON message.
        assertTrue(pays.get(0), pays.get(0).startsWith("0 ") && pays.get(0).contains("\"orderId\":\"Y3\""));

        // a query answered before the order's notice asks again until the order is delivered
        new QueryOrder().queryOrderStatus(payData("ysdk", "Y7"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Notifies Y7 directly, after which the pending query reports it as delivered.
        YsdkOrderApiHelper.nofityOrder(new YsdkOrder("Y7", "60", "qq", "OPENID_QQ", "pay_OPENID_QQ", "10010",
                "pf", "pfkey", "model-1"));
        await(pays, 2);
        assertTrue(pays.get(1), pays.get(1).startsWith("0 ") && pays.get(1).contains("\"orderId\":\"Y7\""));
    }

    @Test
    public void undeliveredOrderIsKeptAndRetriedInsteadOfPaying() throws Exception {
        login("ysdk_guest", act);
        await(logins, 1);
        Ysdk.getInstance().pay(payData("ysdk", "Y4"));
        // the game ends while the order's notice is in flight, so the order is kept
        Ysdk.getInstance().onDestroy();
        // The kept order is held as JSON containing its id; getOrder gives "" once none is kept,
        // as checked below.
        assertTrue(YsdkOrderApiHelper.getOrder().contains("\"orderId\":\"Y4\""));

        // a new start and login send it again, and a pay meanwhile only sends it again
        ysdk();
        login("ysdk_guest", act);
        Ysdk.getInstance().pay(payData("ysdk", "Y5"));
        assertFalse(ysdkLog().contains("recharge 60 Y5"));
        // the server has taken the order by now, so it refuses a notice and the order is no longer kept
        assertTrue(SdkCaller.awaitLog("ysdk order refused: Y4 open/v4/pay/ysdk/notify: order already delivered"));
        assertEquals("", YsdkOrderApiHelper.getOrder());
        await(logins, 2);
        Ysdk.getInstance().pay(payData("ysdk", "Y8"));
        // With no order kept any more, the next pay reaches recharge again.
        assertTrue(ysdkLog().contains("recharge 60 Y8"));
    }

    @Test
    public void payData() throws Exception {
        List<String> prepared = new ArrayList<>();
        Ysdk.PreparePayDataListener listener = new Ysdk.PreparePayDataListener() {
            public void onPreparedFinish(String data) {
                prepared.add(data);
            }

            public void onPreparedFailed(String msg) {
                prepared.add("failed " + msg);
            }
        };
        Ysdk.getInstance().getPayData(listener);
        // With neither app package installed, getPayData fails at once with its install message.
        assertEquals(List.of("failed 请安装微信或手机QQ后再试！"), prepared);

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing only this package makes getPayData sign in through it and report platform
        // "wx".
        shadowOf(act.getPackageManager()).installPackage(wx);
        Ysdk.getInstance().getPayData(listener);
        assertEquals("wx", new JSONObject(prepared.get(1)).getString("ysdk_platform"));
        assertTrue(ysdkLog().contains("login WX"));

        Ysdk.getInstance().pay(payData("ysdk", "Y6"));
        Ysdk.getInstance().getPayData(listener);
        JSONObject withOrder = new JSONObject(prepared.get(2));
        assertEquals("Y6", withOrder.getString("orderId"));
        assertEquals("60", withOrder.getString("price"));
        // After a pay the data carries that order: price 60 and a sign equal to md5 of orderId
        // then price, here "Y6" + "60" = "Y660".
        assertEquals(YsdkOrderApiHelper.md5("Y660"), withOrder.getString("sign"));
        assertEquals("OPENID_WX", withOrder.getString("ysdk_openid"));
    }

    @Test
    public void commands() throws Exception {
        List<String> answers = new ArrayList<>();
        Ysdk ysdk = Ysdk.getInstance();
        ysdk.command("{\"action\":\"ysdk\",\"func\":\"forum\"}", (code, msg) -> answers.add(code + " " + msg));
        ysdk.command("{\"action\":\"cleanToken\"}", (code, msg) -> answers.add(code + " " + msg));
        ysdk.command("{\"action\":\"ACTION_THIRD_SURVEY\"}", (code, msg) -> answers.add(code + " " + msg));
        ysdk.command("not json", (code, msg) -> answers.add(code + " " + msg));
        // The four commands give only two answers, one code 1 message and a parse failure for the
        // non-JSON text, and log performFeature forum and logout.
        assertEquals(List.of("1 同步失败", "1 ysdk command parse fail!"), answers);
        assertEquals(List.of("performFeature forum", "logout"), ysdkLog());

        answers.clear();
        ysdk.command("{\"action\":\"ACTION_YSDK_ADDICTION\"}", (code, msg) -> answers.add(code + " " + msg));
        // Ysdk's registered AntiAddictListener, used to replay the time-limit and login-limit
        // notices.
        AntiAddictListener fromYsdk = held("antiAddictListener");
        AntiAddictRet notice = new AntiAddictRet();
        notice.type = 2;
        notice.title = "rest";
        fromYsdk.onTimeLimitNotify(notice);
        notice.ret = 1;
        fromYsdk.onLoginLimitNotify(notice);
        // Of the two notices only one reaches the command callback, as JSON with type and title,
        // and it is reported back as executed.
        assertEquals(answers.toString(), 1, answers.size());
        JSONObject sent = new JSONObject(answers.get(0).substring(2));
        assertEquals("2", sent.getString("type"));
        assertEquals("rest", sent.getString("title"));
        assertTrue(ysdkLog().contains("reportAntiAddictExecute 2"));

        ysdk.thirdActivityResult(7, 1, null);
        ysdk.onDestroy();
        // Activity results are passed on to YSDK, and destroy logs antiAddictGameEnd.
        assertTrue(ysdkLog().containsAll(List.of("onActivityResult 7 1", "antiAddictGameEnd")));
    }
}
