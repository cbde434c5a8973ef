/*
 * Routes JSON commands from the game to SDKCmd handlers. init loads the native nicai library and
 * fills a static name-to-handler table. callSDKFunction parses each JSON string with Gson, looks
 * up its cmd value and runs the matching handler on the caller's thread. init must run first,
 * because before it the table is empty and every call is dropped. The class also keeps two
 * ad-trace strings behind static accessors, plus several account and device queries that return
 * fixed values.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKManager {

	/**
	 * Tag derived from the class's simple name, used for the Log.i call in callSDKFunction.
	 */
	final static String TAG = SDKManager.class.getSimpleName();

	/**
	 * Holds one shared handler instance per command name, so handlers keep their fields across
	 * calls, such as LoginByTypeCmd's uuid.
	 */
	private static Map<String, SDKCmd> sdkCmds_ = new HashMap<String, SDKCmd>();
	/**
	 * For an untyped Map, Gson parses JSON numbers as Double, which is why handlers read numbers
	 * through toString and Double.parseDouble.
	 */
	private static Gson gson = new Gson();

	public static String schemeStr = "";
	private static String adTraceNamespace = "";
	private static String adTraceAid = "";
	
	public static void init() {
		// If the library cannot be loaded, UnsatisfiedLinkError stops init before any handler is
		// registered.
		System.loadLibrary("nicai");

		// Keys must match the cmd strings the game sends exactly, case included; putting the same
		// key twice keeps only the later handler.
		sdkCmds_.put("initSdk", new InitSDKCmd());
		sdkCmds_.put("updateUrl", new UpdateUrlCmd());
		sdkCmds_.put("login", new LoginCmd());
		sdkCmds_.put("loginByToken", new LoginByTokenCmd());
		sdkCmds_.put("loginByType", new LoginByTypeCmd());
		sdkCmds_.put("getGameLoginType", new GetGameLoginTypeCmd());
		sdkCmds_.put("showLocalAccount", new ShowLocalAccountCmd());
		sdkCmds_.put("upgradeAccount", new UpgradeAccountCmd());
		sdkCmds_.put("logoutAccount", new LogoutAccountCmd());
		sdkCmds_.put("bindMobile", new BindMobileCmd());
		sdkCmds_.put("setUserInfo", new SetUserInfoCmd());
		sdkCmds_.put("getUserInfo", new GetUserInfoCmd());
		sdkCmds_.put("setPreHead", new SetUserPreHeadUrlCmd());
		sdkCmds_.put("getSnsInfo", new GetSnsInfoCmd());
		sdkCmds_.put("bindBySnsId", new BindBySnsIdCmd());
		sdkCmds_.put("setUserAvatar", new SetUserAvatarCmd());
		sdkCmds_.put("postLifePic", new PostLifePicCmd());
		sdkCmds_.put("addFriend", new AddFriendCmd());
		sdkCmds_.put("deleteFriend", new DeleteFriendCmd());
		sdkCmds_.put("sendFriendReqVerify", new SendFriendReqVerifyCmd());
		sdkCmds_.put("getFriendList", new GetFriendListCmd());
		sdkCmds_.put("getReqFriendList", new GetReqFriendListCmd());
		sdkCmds_.put("getNearbyPlayer", new GetNearbyPlayerListCmd());
		sdkCmds_.put("postFriendContact", new PostFriendContactCmd());
		sdkCmds_.put("inviteFriendContact",
				new InviteFriendContactCmd());
		sdkCmds_.put("getRank", new GetRankCmd());
		sdkCmds_.put("inviteFriend", new InviteFriendCmd());
		sdkCmds_.put("reportLBS", new ReportLBSCmd());
		sdkCmds_.put("showForum", new ShowForumCmd());
		sdkCmds_.put("showCustomerService",
				new ShowCustomerServiceCmd());
		sdkCmds_.put("openFloatWnd", new OpenFloatWndCmd());
		sdkCmds_.put("hideFloatWnd", new HideFloatWndCmd());
		sdkCmds_.put("registerHomeKeyReceiver",
				new RegisterHomeKeyReceiverCmd());
		sdkCmds_.put("unregisterHomeKeyReceiver",
				new UnregisterHomeKeyReceiverCmd());
		sdkCmds_.put("buy", new BuyCmd());
		sdkCmds_.put("getProductlist", new GetProductlistCmd());
		sdkCmds_.put("payDiamond", new PayDiamondCmd());
		sdkCmds_.put("consumeDiamond", new ConsumeDiamondCmd());
		sdkCmds_.put("buyCoinDirect", new BuyCoinDirectCmd());
		sdkCmds_.put("buyDanjiProduct", new BuyDanjiProudctCmd());
		sdkCmds_.put("thirdExtend", new ThirdExtendCmd());
		sdkCmds_.put("share", new ShareCmd());
		sdkCmds_.put("clickStat", new ClickStatCmd());
		sdkCmds_.put("timerStat", new TimerStatCmd());

		// Some commands use snake_case names, and each key is matched exactly as written.
		sdkCmds_.put("ask_sdk_exit_ornot", new SDKExitCmd());
		sdkCmds_.put("report_client_instant_log",
				new ClientInstantLogCmd());
		sdkCmds_.put("complain_the_other_user",
				new ComplainTheOtherUserCmd());
		sdkCmds_.put("report_user_aciton", new ReportUserActionCmd());

		sdkCmds_.put("open_third_app", new OpenThirdAppCmd());
		sdkCmds_.put("third_app_install_or_not",
				new ThirdAppInstallOrNotCmd());

		sdkCmds_.put("hideSplashView",
				new HideSplashViewCmd());


		sdkCmds_.put("getV6VerifyCodeByPhoneNum",
				new GetV6VerifyCodeByPhoneNumCmd());

		sdkCmds_.put("rebindPhoneNum", new RebindPhoneNumCmd());
		sdkCmds_.put("jumpAppMarket", new jumpAppMarketCmd());
		sdkCmds_.put("pay", new PayCmd());

		sdkCmds_.put("installMJAPK", new installMJAPK());
		sdkCmds_.put("GetSchemeStr", new GetSchemeStr());

		sdkCmds_.put("shanyanLoad", new ShanyanLoadCmd());
		sdkCmds_.put("shanyanLogin", new ShanyanLoginCmd());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> jsonToHashMap(String jsonStr) {
		Map<String, Object> retMap = new HashMap<String, Object>();
		try {
			Type type = new TypeToken<Map<String, Object>>() {
			}.getType();
			// Gson throws on a malformed string; the catch then leaves retMap as the empty map,
			// and the caller ignores the call.
			retMap = gson.fromJson(jsonStr, type);
		} catch (Exception e) {
		}
		return retMap;
	}

	public static void callSDKFunction(String dataStr) {
		Log.i(TAG, "callJavaFunction-dataStr:" + dataStr);
		Map<String, Object> argMap = jsonToHashMap(dataStr);
		// gson returns null for empty input
		if (argMap == null || argMap.isEmpty() || !argMap.containsKey("cmd"))
			return;

		// HashMap lookup uses equals, so a string cmd matches its key, while a numeric cmd such as
		// 1, parsed as Double 1.0, finds nothing.
		SDKCmd runcmd = sdkCmds_.get(argMap.get("cmd"));

		// Unknown commands are skipped silently; exceptions thrown by a handler propagate to the
		// caller of callSDKFunction.
		if (runcmd != null)
			runcmd.run(argMap);
	}

	public static String callNicaiEncode(String seed) {
		// Passes the seed straight to AlriTraUtil.desEncodeString and returns its result.
		return AlriTraUtil.desEncodeString(seed);
	}

	public static List<String> getLoginTypes() {
		// A new empty list is returned on each call.
		return new ArrayList<String>();
	}

	public static String getLastLoginType() {
		// Always null, whatever login has happened.
		return null;
	}

	public static boolean hasLocalAccount() {
		// Always false.
		return false;
	}

	public static String getTypeName(String loginType) {
		// Returns null for every loginType.
		return null;
	}

	public static String getDeviceId() {
		// Always the empty string.
		return "";
	}

	public static void setAdTraceNamespace(String namespace) {
		// Kept only in this static field and read back by getAdTraceNamespace.
		adTraceNamespace = namespace;
	}

	public static void setAdTraceAid(String aid) {
		// Kept only in this static field and read back by getAdTraceAid.
		adTraceAid = aid;
	}

	/**
	 * The enable flag is ignored.
	 */
	public static void setAppLogEnabled(final int enable) {
	}

	public static String getOaid() {
		// Always the empty string.
		return "";
	}

	public static String getAdTraceNamespace() {
		return adTraceNamespace;
	}


	public static String getAdTraceAid() {
		return adTraceAid;
	}
}
