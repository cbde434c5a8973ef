/*
 * Checks DeviceInfo and NetworkHelper under Robolectric in three groups: screen, build and id
 * values in a landscape configuration; data and external storage sizes from registered StatFs
 * stats; and network strings from a shadowed Wi-Fi connection. Each test sets the shadow state
 * first and then reads the helpers. The beacon ids come from stubs that make one random id per
 * process, so they are checked only for equality with the stub.
 */
package com.tencent.ysdk.libware.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.tencent.beacon.event.UserAction;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * One application context from Robolectric serves every call, and the Settings, connectivity
     * and Wi-Fi shadows are reached through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "land")
    public void displayBuildAndIds() {
        // With the "land" qualifier, Robolectric's default 320x470 mdpi screen turns sideways, so
        // the width 470 comes first here.
        assertEquals("470*320", DeviceInfo.getDisplayResolution(context));
        // the oriented form is always given as in portrait
        assertEquals("320*470", DeviceInfo.getOrientedResolution(context));
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        assertEquals(2, DeviceInfo.getOrientation(context));
        // The default mdpi density is 1.0.
        assertEquals(1.0f, DeviceInfo.getDensity(context), 0.0001);
        assertEquals(Build.BRAND, DeviceInfo.getBrand());
        assertEquals(Build.MODEL, DeviceInfo.getModel());
        assertEquals(Build.VERSION.RELEASE, DeviceInfo.getOsVersion());
        assertEquals(Runtime.getRuntime().availableProcessors(), DeviceInfo.getCpuCount());
        // API 35: no IMEI, IMSI or device id
        assertEquals("", DeviceInfo.getImei(context));
        assertEquals("", DeviceInfo.getImsi(context));
        // The expected value is an array of two nulls, so both IMEI slots stay empty.
        assertArrayEquals(new String[2], DeviceInfo.getImeis(context));
        assertEquals("", DeviceInfo.getHashedDeviceId(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        assertEquals("aid-1", DeviceInfo.getAndroidId(context));
        // The setting changes to aid-2, yet the expected value stays aid-1, so getAndroidIdValue
        // is expected to return the value read first.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
        assertEquals("aid-1", DeviceInfo.getAndroidIdValue(context));
        assertEquals(UserAction.getQIMEI(), DeviceInfo.getQimei());
        assertEquals(com.tencent.ydkbeacon.d.b.b.a().b().a(), DeviceInfo.getBeaconId());
    }

    @Test
    public void storageSpace() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        // Of 1000 blocks, 400 are free and 300 available; free space counts the 300 available
        // blocks, not the 400 free ones.
        assertEquals(300L * ShadowStatFs.BLOCK_SIZE, DeviceInfo.getDataFreeSpace());
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, DeviceInfo.getDataTotalSpace());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Without mounted external storage, both sizes report -1.
        assertEquals(-1, DeviceInfo.getExternalFreeSpace());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 900, 800);
        assertEquals(800L * ShadowStatFs.BLOCK_SIZE, DeviceInfo.getExternalFreeSpace());
        assertEquals(2000L * ShadowStatFs.BLOCK_SIZE, DeviceInfo.getExternalTotalSpace());
    }

    @Test
    public void networkAndDeviceInfoStrings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, both the type and the IP are null.
        assertNull(NetworkHelper.getNetworkType(context));
        assertNull(DeviceInfo.getIpAddress2(context));

        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because newInstance takes none, and the "WIFI"
        // asserted below comes from it.
        ReflectionHelpers.setField(active, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(active);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("fishnet");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 5}));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        assertEquals("WIFI", NetworkHelper.getNetworkType(context));
        // The four address bytes 192, 168, 1 and 5 come back in dotted form.
        assertEquals("192.168.1.5", DeviceInfo.getIpAddress2(context));
        assertEquals("02:11:22:33:44:55", DeviceInfo.getNetworkAddress(context));
        assertEquals("02:11:22:33:44:55", DeviceInfo.getMacAddress(context));
        String info = DeviceInfo.getDeviceInfoString(context);
        assertTrue(info, info.contains("&network=WIFI&sdcard="));
        // The SSID comes back in double quotes, followed by a comma and the BSSID.
        assertTrue(info, info.endsWith("&wifi=\"fishnet\",aa:bb:cc:dd:ee:ff"));

        String built = DeviceInfo.buildDeviceInfo(context);
        // Fields are joined by ';', and two of them have an empty key: the IP, then the QIMEI.
        assertTrue(built, built.contains("mac=02:11:22:33:44:55;=192.168.1.5;=" + UserAction.getQIMEI() + ";"));
        // While oaid is empty, nothing is added to the built string.
        assertEquals(built, DeviceInfo.getDeviceInfoWithOaid(context));
        DeviceInfo.oaid = "oaid-1";
        assertEquals(built + "oaid=oaid-1;", DeviceInfo.getDeviceInfoWithOaid(context));
        // oaid is static, so it is reset for the other tests.
        DeviceInfo.oaid = "";
    }
}
