/*
 * Static bridge between the Unity game and Android, built around one stored Context that most
 * methods cast to UnityPlayerActivity or GameActivity. Because of that cast, setContext must
 * receive such an activity before anything else runs. init then wires up FileManager and
 * SDKManager. Game requests go to FileManager, PackageManager, system services or SDKManager, and
 * SDKManager work is moved onto the UI thread. Replies return to Unity through
 * onSDKCallJSFunction. The class also builds the client id and server URL from string resources
 * and FishPlugin settings.
 */
package com.alritra.plugin.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alritra.fish3d.framework.R;
import com.alritra.plugin.FishPlugin;
import com.alritra.plugin.util.FileManager;
import com.alritra.plugin.util.Validator;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class FrameworkHelper
{
	private static String TAG = FrameworkHelper.class.getSimpleName();

	/**
	 * Null until setContext runs; most methods dereference or cast it without a check, so calling
	 * them earlier throws NullPointerException.
	 */
	private static Context context_ = null;

	/**
	 * Holds the millisecond time of the last setIsForeGround(true) call, or 0 after
	 * setIsForeGround(false); isForeGround reads it.
	 */
	private static long   activiTime_ = 0;

	private static boolean isFrameworkLoaded_ = false;

	public static void setContext(Context context)
	{
		context_ = context;
	}

	public static Context getContext()
	{
		return context_;
	}

	/**
	 * FileManager receives the context first so that its file methods work. isFrameworkLoaded_
	 * becomes true only after SDKManager.init returns, so a throwing init leaves it false.
	 */
	public static void init()
	{
		// 为文件管理器设置context
		FileManager.getInstance().setContext(context_);
		// framework init
		setIsGameForeGround(true);
		SDKManager.init();
		isFrameworkLoaded_ = true;
	}


	public static boolean isFrameworkLoaded()
	{
		return isFrameworkLoaded_;
	}

	
	/**
	 * Kept apart from activiTime_; init sets it to true, and only setIsGameForeGround changes it.
	 */
	private static boolean isGameForeGround_ = true; 
		
	/**
	 * 是否最前端
	 *
	 * @return boolean
	 */
	public static boolean getIsGameForeGround()
    {
    	return isGameForeGround_;
    }
    
	/**
	 * 设置最前端
	 * 
	 * @param state true=front,false-background
	 * @return boolean
	 */
	public static boolean setIsGameForeGround(boolean state)
    {
		isGameForeGround_ = state;
		return state;
    }
	
	public static void showAlert(final String titles, final String content, final String button0,
			final String button1, final String button2)
	{
		// context_ must be a UnityPlayerActivity, or this cast throws ClassCastException.
		UnityPlayerActivity activity = (UnityPlayerActivity) context_;
		activity.runOnUiThread(new Runnable() {
			public void run() {

			}
		});
	}

	/**
	 * 从assets中读取文件
	 * 
	 * @param path
	 */
	public static String readFromResource(String path)
	{
		return FileManager.getInstance().readFileFromAssets(path);
	}

	/**
	 * 获取文件存储路径
	 * 
	 * @param isFromSdcard
	 *            是否优先从SD卡获取
	 * @return 文件存储路径
	 */
	public static String getWritablePath(boolean isFromSdcard)
	{
		return FileManager.getInstance().getWritablePath(isFromSdcard);
	}

	/**
	 * 获取存储空间的可用情况
	 * 
	 * @param isFromSdcard
	 *            是否优先从SD卡获取
	 * @return 可用空间
	 */
	public static double getAvailableCapacity(boolean isFromSdcard)
	{
		return FileManager.getInstance().getAvailableCapacity(isFromSdcard);
	}

	/**
	 * 创建文件夹
	 *
	 * @param dir 目录
	 * @return { @value true} 成功 { @value false} 失败
	 */
	public static boolean createDir(String dir)
	{
		return FileManager.getInstance().createDir(dir);
	}

	/**
	 * 创建文件
	 *
	 * @param path 文件全路径（文件存储目录+文件名）
	 * @return { @value true} 成功 { @value false} 失败
	 */
	public static boolean createFile(String path)
	{
		return FileManager.getInstance().createFile(path);
	}

	/**
	 * 删除文件或文件夹
	 *
	 * @param fileName 文件/文件夹路径
	 * @return { @value true} 成功 { @value false} 失败
	 */
	public static boolean deleteFile(String fileName)
	{
		return FileManager.getInstance().deleteFile(fileName);
	}

	/**
	 * 列出子文件
	 */
	public static String[] listSubFiles(String path)
	{
		return FileManager.getInstance().listSubFiles(path);
	}

	/**
	 * 安装最新版本apk
	 *
	 * @param apkPath 安装包路径
	 */
	public static void installAPK(String apkPath)
	{
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, and the
		// method then returns without doing anything.
		PackageInfo packageInfo = context_.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (null == packageInfo)
		{
			return;
		}

		String packageName = packageInfo.packageName;
		int versionCode = packageInfo.versionCode;
		String curPackageName = context_.getPackageName();

		try
		{
			// When the file targets this same package, its MD5 is compared with the installed APK
			// at sourceDir. A match means the same bytes are already installed, so the download is
			// deleted and no installer is shown.
			if (packageName.equals(curPackageName))
			{
				String oldAPKPath = context_.getPackageManager().getApplicationInfo(curPackageName, 0).sourceDir;
				String oldMD5 = FileManager.getInstance().getFileMD5(new File(oldAPKPath));
				String newMD5 = FileManager.getInstance().getFileMD5(new File(apkPath));
				if (Validator.isValidString(newMD5) && oldMD5.equalsIgnoreCase(newMD5))
				{
					FileManager.getInstance().deleteFile(apkPath);
					return;
				}
			}

			// An ACTION_VIEW intent with the package-archive MIME type hands the file to the
			// system installer.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			context_.startActivity(intent);

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The three guards return silently for an invalid patch path, a missing patch file or an
	 * invalid MD5. Otherwise the installed APK's path is passed to onPatchAndInstallAPK together
	 * with the patch and the expected MD5.
	 */
	public static void patchAndInstallAPK(String patchPath, String newAPKMD5)
	{
		if (!Validator.isValidString(patchPath))
		{
			return;
		}

		File patchFile = new File(patchPath);
		if (!patchFile.exists())
		{
			return;
		}

		if (!Validator.isValidString(newAPKMD5))
		{
			return;
		}

		String packageName = context_.getPackageName();
		try
		{
			String oldAPKPath = context_.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
			onPatchAndInstallAPK(oldAPKPath, patchPath, newAPKMD5);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 震动
	 * 
	 * @param pattern
	 *            A pattern of how many milliseconds the device should vibrate
	 *            and not vibrate. ms
	 * @param repeat
	 *            Whether this pattern should be repeated.
	 */
	public static void vibrate(String pattern, int repeat)
	{
		// The pattern is space-separated milliseconds. "0 200 100 300" becomes [0,200,100,300],
		// meaning wait 0, vibrate 200, pause 100, vibrate 300. A doubled space produces an empty
		// token, and parseLong throws NumberFormatException.
		String[] p =  pattern.split(" ");
		long[] times = new long[p.length];
		
		for(int i =0;i<p.length;i++)
		{
			times[i] = Long.parseLong(p[i]);
		}
		Vibrator vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
		// In Vibrator.vibrate, repeat is the index in times to loop from, and -1 plays the pattern
		// once.
		vibrator.vibrate(times, repeat);
	}

	/**
	 * 取消震动
	 */
	public static void cancelVibrate()
	{
		Vibrator vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.cancel();
	}

	
	/**
	 * Opens the URL with any app that handles ACTION_VIEW. Errors such as no matching app are
	 * caught and printed, and an invalid URL is ignored.
	 */
	public static void downLoadAppByBrowser(String url)
	{
		if(Validator.isValidString(url))
		{
			try{
				Intent intent = new Intent();  
				intent.setAction("android.intent.action.VIEW"); 
				Uri content_url = Uri.parse(url); 
				intent.setData(content_url); 
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context_.startActivity(intent);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The orientation change runs on the UI thread because it changes the activity's views. The
	 * call returns before the change happens.
	 */
	public static void changeViewMode(int orientation)
	{
		final GameActivity activity = (GameActivity) context_;
		activity.runOnUiThread(
			new Runnable() {
				public void run() {
					activity.changeViewMode(orientation);
				}
			}
		);
	}

	/**
	 * Unlike changeViewMode, this calls the activity directly on the caller's thread.
	 */
	public static void pickAndResavePhoto(String path)
	{
		final GameActivity activity = (GameActivity) context_;
		activity.pickAndResavePhoto(path);
	}

	public static void openCamera(String path)
	{
		final GameActivity activity = (GameActivity) context_;
		activity.openCamera(path);
	}

	/**
	 * SDKManager receives the string on the UI thread; the caller returns without waiting for the
	 * result.
	 */
	public static void callSDKFunction(final String dataStr)
	{
		UnityPlayerActivity act = (UnityPlayerActivity) context_;
		act.runOnUiThread(new Runnable() {
			public void run() {
				SDKManager.callSDKFunction(dataStr);
			}
		});
	}

	public static String callNicaiEncode(String content)
	{
		return SDKManager.callNicaiEncode(content);
	}

	public static void setSchemeData(Uri uri)
	{
		uri_ = uri;
	}

	/**
	 * Set by setSchemeData and read only by getDataFromSchemeUrl.
	 */
	private static Uri uri_ = null;

	private static String appBootParams_;

	private static String _typeName;

	public static void setBootParams(String param)
	{
		appBootParams_ = param;
	}
	
	/**
	 * Passes the whole stored URI as text, or "" when none has been set, to
	 * onFinishGetDataFromScheme.
	 */
	public static void getDataFromSchemeUrl(String url, String key)
	{
		if (uri_ != null)
		{
			// must check match, but how??
			String strData = uri_.toString();
			onFinishGetDataFromScheme(strData);
		}
		else
		{
			onFinishGetDataFromScheme("");
		}
	}

	public static void setUserCustomAvatar()
	{
		final GameActivity activity = (GameActivity) context_;
		activity.setUserCustomAvatar();
	}
	
	public static void postLifePic()
	{
		final GameActivity activity = (GameActivity) context_;
		activity.postLifePic();
	}

	/**
	 * 跳转其他应用
	 * @param packageName 包名
	 * @param scheme 跳转scheme
	 * @param appCode 用于区分不同类型跳转
	 */
	public static void openThirdApp(String packageName, String scheme, int appCode)
	{
		// Only packageName is used here. Any exception from launching the package, for example
		// when no launch intent exists, is caught and printed.
		if (context_ != null)
		{
			if (Validator.isValidString(packageName))
			{

				try
				{
					Intent intent = context_.getPackageManager().getLaunchIntentForPackage(packageName);
					context_.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public static void thirdAppInstallOrNot(String packageName, String scheme, int appCode)
	{
	}

	/**
	 * 隐藏启动视图
	 */
	public static void hideSplashView()
	{
		final GameActivity activity = (GameActivity) context_;
		activity.hideSplashView();
	}

	public static void pushLocalNotification(String key, String content, double delay)
	{
	}

	public static void pushLocalNotificationsAtRegularTime(String key, String content, double hour, double minute)
	{
	}

	public static void cancelLocalNotification(String key)
	{
	}

	public static void resetLocalNotification(String key, String content, double delay)
	{
	}

	public static void cancelAllLocalNotifications()
	{
	}

	/**
	 * Returns true only when the context is set, the time is non-zero and more than 2000 ms have
	 * passed since setIsForeGround(true). Set at 10000, it reads false at 11500 and true at 12001.
	 */
	public static boolean isForeGround()
	{
		return context_ != null && activiTime_ != 0 && (System.currentTimeMillis() - activiTime_ > 2000);
	}
	
	public static void setIsForeGround(boolean isForeGround)
	{
		if(isForeGround)
		{
			activiTime_ = System.currentTimeMillis();
		}
		else
		{
			activiTime_ = 0;
		}
	}
	
	public static boolean isBIOpen()
	{
		return true;
	}

	/**
	 * Scans every installed package linearly; a null packageName always gives false.
	 */
	public static boolean isInstalled(String packageName) {
		boolean hasInstalled = false;

		List<PackageInfo> list = context_.getPackageManager().getInstalledPackages(0);
		for(PackageInfo p : list){
			if (packageName != null && packageName.equals(p.packageName)) {
				hasInstalled = true;
				break;
			}

		}
		return hasInstalled;
	}


	/**
	 * Checks one fixed package name through isInstalled.
	 */
	public static boolean isWXAppInstalled()
	{
		String wxappName = "com.tencent.mm";
		return isInstalled(wxappName);
	}

	/**
	 * Copies SDKManager's login types into a JSON array string, so ["a","b"] gives ["a","b"] and
	 * an empty list gives "[]".
	 */
	public static String getLoginTypes()
	{
		List<String> list = SDKManager.getLoginTypes();

		JSONArray json = new JSONArray();
		for(String str : list)
		{
			json.put(str);
		}
		return  json.toString();
	}


	/**
	 * Blocks the caller until the UI thread has run SDKManager.getTypeName, then returns the
	 * result through the static _typeName field. Inside the Runnable, this is task itself, so
	 * notify runs on the same monitor the caller waits on.
	 */
	public static String getTypeName(final String type)
	{
		UnityPlayerActivity activity = (UnityPlayerActivity) context_;
		Runnable task = new Runnable() {
			public void run() {
				_typeName = SDKManager.getTypeName(type);
				synchronized (this) {
					notify();
				}
			}
		};

		// The caller holds task's monitor while posting and until wait releases it. The UI
		// thread's synchronized block therefore cannot notify before the caller is waiting.
		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _typeName;
	}

	public static String getAppBootParams()
	{
		return appBootParams_;
	}

	/**
	 * context_ must be a GameActivity, or this cast throws ClassCastException.
	 */
	public static String getMetaDataValue(String key)
	{
		return ((GameActivity)context_).getMetaData(key);
	}

	public static void  onClickedAlertButton(int buttonNum)
	{}
	
	public static void onPatchAndInstallAPK(String oldAPKPath, String patchPath, String newAPKMD5)
	{}

	public static void onSetSchemeInfoByKey(String key, String value)
	{}

	public static void onChangeViewMode(int isLandscape)
	{}

	public static void onFinishPickResave(boolean success, String filePath)
	{}

	public static void onFinishOpenCamera(boolean success, String filePath)
	{}
	
	public static void onMemoryWarning()
	{}
	
	public static void onNetworkStateChanged(boolean isNetConnected, boolean iswifi)
	{}

	/**
	 * Delivers the string to the Unity object Framework4Unity by calling its OnJavaMessage method.
	 */
	public static void onSDKCallJSFunction(String dataStr)
	{
		UnityPlayer.UnitySendMessage("Framework4Unity", "OnJavaMessage", dataStr);
	}
	
	/**
	 * Logs the string, then posts delivery to the UI thread and returns before Unity receives it.
	 */
	public static void onSDKCallJSFunctionAsync(final String dataStr)
	{
		Log.w("xoxo call Unity:",dataStr);
		UnityPlayerActivity activity = (UnityPlayerActivity) context_;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				onSDKCallJSFunction(dataStr);
			}
		});
	}


	public static  void onFinishGetDataFromScheme(String data)
	{}
	
	/**
	 * Returns the default display's width in pixels; getDisplayHeight reads heightPixels the same
	 * way.
	 */
	public static int getDisplayWidth()
	{
		WindowManager wm = (WindowManager) context_.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);		
		return dm.widthPixels;
	}

	public static int getDisplayHeight()
	{
		WindowManager wm = (WindowManager) context_.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
		
	}

	/**
	 * Reads the whole asset into a buffer sized by available(), using one read call. It returns
	 * null on IOException, for example when the asset does not exist.
	 */
	public static byte[] getFileData(String path)
	{
		byte[] buffer = null;
		Log.w("getFileData:",path);
		AssetManager assetManager = context_.getAssets();
		try
		{
			InputStream inputStream = assetManager.open(path);
			int length = inputStream.available();
			buffer = new byte[length];
			inputStream.read(buffer);
			inputStream.close();
			Log.w("getFileData:",String.format("return length=%d", buffer.length));
		}
		catch (IOException e)
		{
			Log.w("getFileData:", e.getMessage());
			Log.w("getFileData:","return null");
			buffer = null;
		}

		return buffer;
	}

	/**
	 * 比如：demo_fish3d_lx.uc.va
	 * 解析演变成demo_fish3d_lx.uc.va.uc.fish3d
	 *
	 */
	public static String getClientId()
	{
		// Splits the resource on underscores, then splits the third part on dots.
		// "demo_fish3d_lx.uc.va" with channel uc and the default sub-channel gives
		// "demo_fish3d_lx.uc.va.uc.fish3d". Fewer than three parts at either step throws
		// ArrayIndexOutOfBoundsException, extra parts are dropped, and a null channel prints as
		// "null".
		String tmpClient = context_.getString(R.string.fish3d_clientId);
		String[] ele = tmpClient.split("_");
		String tmpClient2 = ele[2];
		String[] tmp = tmpClient2.split("\\.");

		String client = String.format("%s_%s_%s.%s.%s.%s.%s",
				ele[0], ele[1],
				tmp[0], tmp[1], tmp[2],FishPlugin.getInstance().getChannelType(), FishPlugin.getInstance().getSubChannel());
		Log.w("getClientId",client);
		return client;
	}

	/**
	 * Returns the URL from the resource, unless FishPlugin's debug flag is on, in which case the
	 * fixed literal above is returned instead.
	 */
	public static String getServerUrl()
	{

		String BATE="https://debug-server.example/";

		String url =
				context_.getString(R.string.fish3d_server_url);

		if(FishPlugin.getInstance().isDebug())
			url= BATE;

		return url;
	}

	/**
	 * Being native, this needs a loaded library that provides it; otherwise calling it throws
	 * UnsatisfiedLinkError.
	 */
	public static native byte[] decodeBytes(int nBytes,int position);
}
