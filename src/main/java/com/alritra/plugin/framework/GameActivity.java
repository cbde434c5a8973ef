/*
 * Runs the game as an Android activity kept in immersive fullscreen, relaying its state to
 * FrameworkHelper. Creation registers the activity before the base class initializes, then
 * forwards the launching intent's data URI and a string extra, and onNewIntent repeats this for
 * later intents. onPause and onResume toggle the foreground flags, and onResume hands any pending
 * deep link to SDKManager.schemeStr. Orientation changes requested through changeViewMode are
 * reported after the configuration change settles, image pickers and the camera are launched under
 * fixed request codes, and manifest meta-data is read from a cached copy.
 */
package com.alritra.plugin.framework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alritra.plugin.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class GameActivity extends FishUnityPlayerActivity {
	private static String TAG = GameActivity.class.getSimpleName();

    private final int	OPEN_CAMERA_CODE = 1001;
	private int pickImagePurpos_;

	/**
	 * Starts true, so the first changeViewMode(2) call requests portrait; changeViewMode keeps it
	 * in step with each orientation it requests.
	 */
	private boolean 	isLandscape_ = true;
	/**
	 * Set only by changeViewMode in this class: 0 after a landscape request, 1 after a portrait
	 * request.
	 */
	private int 		viewModeID_ = 0;
	/**
	 * Raised by every changeViewMode call and cleared by onFinishViewChanged; while false,
	 * configuration changes are not reported.
	 */
	boolean gameChangeViewModeFlag_ = false;
	private String      imgFilePath_ = null;
    private String      pickSavePath_ = null;
	boolean             isPause_ = false;
    private static final int USER_POST_LIFE_PIC = 10012;
    /**
     * A random name per activity instance, which getTempDir appends to the temporary directory.
     */
    private String      cropPicPath_ = UUID.randomUUID().toString()+".jpg";			//用于在手机上剪切上传图片的临时地址

	private static final int IMAGE_REQUEST_CODE = 10010;
	private static final int CUTIMAGE_REQUEST_CODE = 10011;

    private final int PICK_IMG_SDK_CUSTOM_AVATAR = 0;
	private ApplicationInfo info_ = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so FrameworkHelper already holds this activity while the base
		// class initializes; init is called only after that.
		FrameworkHelper.setContext(this);
		super.onCreate(savedInstanceState);
        hideNavigationBar();
		FrameworkHelper.init();
        FrameworkHelper.setIsForeGround(true);
        FrameworkHelper.setIsGameForeGround(true);
        ParseSchemeUrl(this.getIntent());
        ParseBootParams(this.getIntent());
		getApplicationXml();
	}

	@SuppressLint("NewApi")
	private void hideNavigationBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window _window = getWindow();
			_window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			WindowManager.LayoutParams params = _window.getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			_window.setAttributes(params);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Window _window = getWindow();
			_window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			WindowManager.LayoutParams params = _window.getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			_window.setAttributes(params);
		}
	}

    private void ParseSchemeUrl(Intent intent){
        Uri uri = intent.getData();
        FrameworkHelper.setSchemeData(uri);
    }

    private void ParseBootParams(Intent intent){
        String infoString = intent.getStringExtra("tuyoofishcmd");
        FrameworkHelper.setBootParams(infoString);
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return this one, including for the deep-link
        // check in onResume.
        setIntent(intent);
        ParseSchemeUrl(this.getIntent());
        ParseBootParams(this.getIntent());
    }
	@Override
	protected void onPause() {
        super.onPause();
        isPause_ = true;
        FrameworkHelper.setIsForeGround(false);
        FrameworkHelper.setIsGameForeGround(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideNavigationBar();
		isPause_ = false;
        // Only the general foreground flag is restored here; the game foreground flag cleared in
        // onPause is set back to true only by onCreate.
        FrameworkHelper.setIsForeGround(true);

        Intent intent =  this.getIntent();
        Uri uri = intent.getData();
        // A deep link is copied once into SDKManager.schemeStr, where GetSchemeStr reads and
        // clears it; clearing the intent's data stops later resumes copying it again.
        if(uri != null){
            String schemeStr = uri.toString();
            SDKManager.schemeStr = schemeStr;
            this.getIntent().setData(null);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onStart() {
        super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override 
	public void onRestart() {
		super.onRestart();
	}
	
	public int getViewModeID() {
		return viewModeID_;
	}
	public void setViewModeID(int vm) {
		viewModeID_ = vm;
	}
	
	/**
	 * Type 2 toggles the orientation, 0 forces landscape and 1 forces portrait. Other values
	 * change nothing but still set the flag.
	 */
	public void changeViewMode(int type) {
		gameChangeViewModeFlag_ = true;
		// Example: with isLandscape_ true, type 2 requests portrait, sets isLandscape_ false and
		// viewModeID_ 1, while type 0 requests nothing.
		if (type == 2) {
			if (!isLandscape_) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isLandscape_ = true;
				setViewModeID(0);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isLandscape_ = false;
				setViewModeID(1);
			}
		} else {
			if (type == 0 && !isLandscape_) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isLandscape_ = true;
				setViewModeID(0);
			}
			if (type == 1 && isLandscape_) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isLandscape_ = false;
				setViewModeID(1);
			}
		}
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final GameActivity	activity = this;
		// The no-argument Handler posts to this thread's looper, so onFinishViewChanged runs 100
		// ms after the configuration change rather than during it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				activity.onFinishViewChanged();
			}
		}, 100);
	}
	
	public void onFinishViewChanged() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				// Here landscape is reported as 1 and portrait as 0.
				int viewMode = isLandscape_ ? 1 : 0;
				if (gameChangeViewModeFlag_) {
					FrameworkHelper.onChangeViewMode(viewMode);
				}
				// Cleared even when nothing was reported, so only the first configuration change
				// after a changeViewMode call reaches FrameworkHelper.
				gameChangeViewModeFlag_ = false; 
			}
		});
	}           
	            
	public void pickAndResavePhoto(String savePath) {
		pickSavePath_ = savePath;

        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        // If no installed app handles image content, nothing is launched and no result ever
        // arrives.
        if (intentFromGallery.resolveActivity(getPackageManager()) != null) {
            this.startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}           
	    

	public void openCamera(String imgFilePath) {
		imgFilePath_ = imgFilePath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            this.startActivityForResult(intent, OPEN_CAMERA_CODE);
        }
	}
	
	private void finishPickSaveInternal(final boolean success, final String savePath) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				FrameworkHelper.onFinishPickResave(success, savePath);
			}
		});
	}
	
	@SuppressWarnings("unused")
	private void finishPickSave(final boolean success, final String savePath) {
		final GameActivity gameActivity = this;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				gameActivity.finishPickSaveInternal(success, savePath);
			}
		}, 100);
	}
	
	private void finishOpenCameraInternal(final boolean success, final String savePath) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				FrameworkHelper.onFinishOpenCamera(success, savePath);
			}
		});
	}
	
	@SuppressWarnings("unused")
	private void finishOpenCamera(final boolean success, final String savePath) {
		final GameActivity gameActivity = this;
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				gameActivity.finishOpenCameraInternal(success, savePath);
			}
		}, 100);
	} 
	
	@SuppressWarnings("unused")
	private String resaveBitmap(String saveDir, Bitmap photoImg) {
		String filepath = "";
		FileOutputStream outStream = null;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		filepath = saveDir + File.separator + "IMG_" + timeStamp + ".png";
		FileManager fileOperator = FileManager.getInstance();
		fileOperator.setContext(this);
		boolean success = fileOperator.createFile(filepath);
		if (!success) {
			filepath = "";
			return filepath;
		}
		try {
			outStream = new FileOutputStream(filepath);
			photoImg.compress(Bitmap.CompressFormat.PNG, 90, outStream);
			try {
				outStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
            filepath = "";
		} finally {
			if(outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filepath;
	}
	
	
	public void postLifePic() {
            Intent intentFromGallery = new Intent();
            intentFromGallery.setType("image/*"); // 设置文件类型
            intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
            // Unlike pickAndResavePhoto there is no resolveActivity check, so this throws
            // ActivityNotFoundException when no app handles image content.
            this.startActivityForResult(intentFromGallery, USER_POST_LIFE_PIC);
	}

    public void setUserCustomAvatar(){
        pickImagePurpos_ = PICK_IMG_SDK_CUSTOM_AVATAR;

        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        this.startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
    }
	public void hideSplashView(){
	}

	/**
	 * Ensures a fish directory under the writable path exists. On success it returns that
	 * directory, File.separator and the cropPicPath_ name; otherwise only the path ending in
	 * /fish/.
	 */
	private String getTempDir(){
		String tmpDir = FileManager.getInstance().getWritablePath(true);
		tmpDir += "/fish/";

		boolean isSuccess = FileManager.getInstance().createDir(tmpDir);
		if(isSuccess) {
			tmpDir = tmpDir + File.separator + cropPicPath_;
		}
		return tmpDir;
	}

	private Uri getTempUri() {
		String toPath = getTempDir();
		String toFileName = "user_new_head.jpg";
        toPath += toFileName;
		File file = new File(toPath);
		return Uri.fromFile(file);
	}


	private void getApplicationXml() {
		try
		{
			info_ = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
			info_ = null;
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value's toString form, so an integer entry of 5 comes back as "5"; a missing
	 * key, absent meta-data or failed lookup yields an empty string.
	 */
	public String getMetaData(String key) {
		String value = "";
		if (info_ != null && info_.metaData != null){
			Object obj = info_.metaData.get(key);
			if (obj != null) {
				value = obj.toString();
			}
		}
		return value;
	}


}
