/*
 * Exercises FrameworkHelper's static device and file helpers against a game opened by
 * FishGame.start. Robolectric shadows fake the installed packages, disk stats, vibrator and screen
 * size. Each test checks results through shadow state, such as started intents, the vibrator
 * pattern and files on disk, or through the strings the helpers return.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;

import com.alritra.plugin.FishPlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FrameworkHelperTest {

    @Test
    public void otherApps() throws Exception {
        GameActivity game = FishGame.start();
        // Reports false until the package is installed into the shadow package manager.
        assertFalse(FrameworkHelper.isWXAppInstalled());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wx);
        assertTrue(FrameworkHelper.isWXAppInstalled());
        assertTrue(FrameworkHelper.isInstalled("com.tencent.mm"));
        assertFalse(FrameworkHelper.isInstalled("com.other"));

        ComponentName main = new ComponentName("com.tencent.mm", "com.tencent.mm.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // open_third_app only finds the app once it has an activity answering MAIN/LAUNCHER, so
        // the test registers one and expects exactly that component to start.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, launcher);
        FrameworkHelper.callSDKFunction("{\"cmd\":\"open_third_app\",\"packageName\":\"com.tencent.mm\","
                + "\"scheme\":\"weixin://\",\"appCode\":2}");
        assertEquals(main, shadowOf(game).getNextStartedActivity().getComponent());

        // The download is handed off as an ACTION_VIEW intent on the URL rather than fetched by
        // the helper.
        FrameworkHelper.downLoadAppByBrowser("http://127.0.0.1/app.apk");
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/app.apk", browser.getDataString());
    }

    @Test
    public void files() throws Exception {
        GameActivity game = FishGame.start();
        // The first read comes from the packaged resource; getFileData returns the same bytes, and
        // null for a missing path.
        assertEquals("{\"level\":3}", FrameworkHelper.readFromResource("fish/config.json"));
        assertEquals("{\"level\":3}", new String(FrameworkHelper.getFileData("fish/config.json"), StandardCharsets.UTF_8));
        assertNull(FrameworkHelper.getFileData("fish/none.json"));
        File downloaded = new File(game.getFilesDir(), "alritra/resources/fish/config.json");
        downloaded.getParentFile().mkdirs();
        // A copy under filesDir/alritra/resources then takes precedence over the packaged file, so
        // the same path now reads level 4.
        Files.write(downloaded.toPath(), "{\"level\":4}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"level\":4}", FrameworkHelper.readFromResource("fish/config.json"));

        String root = FrameworkHelper.getWritablePath(false);
        assertEquals(game.getCacheDir().getAbsolutePath(), root);
        // 512 available blocks at the shadow's 4096 bytes each are 2,097,152 bytes, which the
        // helper reports as 2.0, so the capacity is in units of 1024 × 1024 bytes.
        ShadowStatFs.registerStats(root, 1000, 600, 512);
        assertEquals(2.0, FrameworkHelper.getAvailableCapacity(false), 0.0001);

        String dir = root + "/fish/a";
        assertTrue(FrameworkHelper.createDir(dir));
        // createDir and createFile return false when the target already exists.
        assertFalse(FrameworkHelper.createDir(dir));
        assertTrue(FrameworkHelper.createFile(dir + "/x.txt"));
        assertFalse(FrameworkHelper.createFile(dir + "/x.txt"));
        assertArrayEquals(new String[]{"x.txt"}, FrameworkHelper.listSubFiles(dir));
        // deleteFile removes the directory with its contents and returns false once nothing is
        // left to delete.
        assertTrue(FrameworkHelper.deleteFile(root + "/fish"));
        assertFalse(new File(root + "/fish").exists());
        assertFalse(FrameworkHelper.deleteFile(root + "/fish"));
    }

    @Test
    public void installApk() throws Exception {
        GameActivity game = FishGame.start();
        File installed = new File(game.getPackageManager().getApplicationInfo(game.getPackageName(), 0).sourceDir);
        File same = new File(game.getCacheDir(), "same.apk");
        // A copy of the installed APK counts as the same build: installAPK deletes it and starts
        // no installer.
        Files.copy(installed.toPath(), same.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FrameworkHelper.installAPK(same.getPath());
        assertFalse(same.exists());
        assertNull(shadowOf(game).getNextStartedActivity());

        // the build's own resource archive: the same app, other content
        File newer = new File("target/resources.ap_").getAbsoluteFile();
        FrameworkHelper.installAPK(newer.getPath());
        // A different archive is offered to the system installer through ACTION_VIEW with the
        // package-archive MIME type, and the file is kept.
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(newer.getPath(), install.getData().getPath());
        assertTrue(newer.exists());
    }

    @Test
    public void vibration() throws Exception {
        GameActivity game = FishGame.start();
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern string is split on spaces into off/on durations in milliseconds; a repeat of
        // -1 means the pattern plays once.
        FrameworkHelper.vibrate("0 200 100 200", -1);
        assertArrayEquals(new long[]{0, 200, 100, 200}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        assertTrue(vibrator.hasVibrator() && shadowOf(vibrator).isVibrating());
        FrameworkHelper.cancelVibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void queries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putInt("channel_code", 42);
        // The meta-data is put on the shadowed package before the game starts so the helper sees
        // it; the int 42 comes back as the string "42", and a missing key comes back as "".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        FishGame.start();
        assertEquals("42", FrameworkHelper.getMetaDataValue("channel_code"));
        assertEquals("", FrameworkHelper.getMetaDataValue("none"));

        assertEquals("Android_1.0_guest.hall.0.hall.fish3d", FrameworkHelper.getClientId());
        // The release URL points at the local SdkServer port; turning debug on switches to the
        // debug address.
        assertEquals("http://127.0.0.1:18088/", FrameworkHelper.getServerUrl());
        FishPlugin.getInstance().setDebug(true);
        assertEquals("https://debug-server.example/", FrameworkHelper.getServerUrl());
        // The qualifiers give an mdpi screen, where one dp is one pixel, so 360 by 640 dp is 360
        // by 640 pixels.
        assertEquals(360, FrameworkHelper.getDisplayWidth());
        assertEquals(640, FrameworkHelper.getDisplayHeight());
        assertEquals("[]", FrameworkHelper.getLoginTypes());

        // callNicaiEncode returns the Base64 of DES/ECB/PKCS5 ciphertext; decrypting with the same
        // key must give back the input.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("alritra8".getBytes())));
        byte[] plain = des.doFinal(Base64.decode(FrameworkHelper.callNicaiEncode("appId=10010&token=t"), Base64.DEFAULT));
        assertEquals("appId=10010&token=t", new String(plain, StandardCharsets.UTF_8));

        // getTypeName waits for the UI thread, so the game calls it from its own thread
        String[] typeName = {"unset"};
        Thread caller = new Thread(() -> typeName[0] = FrameworkHelper.getTypeName("guest"));
        caller.start();
        // The main looper is idled while the worker waits, so the work getTypeName posts can run;
        // joining without idling would leave that work unrun.
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(50);
        }
        // For the type "guest" the helper answers null.
        assertNull(typeName[0]);
    }

    @Test
    public void shareWithANumericTypeRuns() throws Exception {
        // Passes as long as a share with a numeric type field throws nothing.
        FishGame.start();
        SDKManager.callSDKFunction("{\"cmd\":\"share\",\"title\":\"t\",\"content\":\"c\",\"type\":1,\"shareType\":\"url\",\"url\":\"u\"}");
    }
}
