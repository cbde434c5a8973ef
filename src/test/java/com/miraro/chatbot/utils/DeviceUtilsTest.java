/*
 * Checks the device reports that DeviceUtils builds as JSON: phone info with HARDWARE and OTHER
 * sections, the default info used without a context, and the web form. The @Before step resets the
 * shared ElvaServiceController and DeviceLocalInfoService state. It also fakes the battery,
 * carrier, country and a mobile network, so each test starts without permission, tokens, custom
 * data or a push platform.
 */
package com.miraro.chatbot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.miraro.chatbot.controller.ElvaServiceController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ElvaServiceController controller = ElvaServiceController.getInstance();

    @Before
    public void device() {
        // The controller is a singleton, so a flag set by one test would otherwise carry into the
        // next.
        controller.permissionFlag = false;
        controller.getUserInfo().setDeviceToken("");
        controller.getUserInfo().setCustomData("");
        DeviceLocalInfoService.getInstance().setMqttPush(0, "");
        // Sent sticky so that a later query for ACTION_BATTERY_CHANGED gets it back without a
        // running receiver; level 45 of scale 100 is reported as "45%".
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Carrier X");
        shadowOf(tm).setSimCountryIso("cn");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so the network info reports "MOBILE", the value
        // expected under Network_Type.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
    }

    @Test
    public void phoneInfoReportsTheDevice() throws Exception {
        JSONObject info = DeviceUtils.getPhoneInfo(context);
        JSONObject hardware = info.getJSONObject("HARDWARE");
        JSONObject other = info.getJSONObject("OTHER");
        assertTrue(info.has("APPLICATION"));
        // With empty custom data no CUSTOMDATA key is written, and without permission the storage
        // fields are left out.
        assertFalse(info.has("CUSTOMDATA"));
        assertEquals(Build.MODEL, hardware.getString("Device_Model"));
        assertEquals("45%", hardware.getString("Battery_Level"));
        assertEquals("Charging", hardware.getString("Battery_Status"));
        assertFalse(hardware.has("Free_Space_Phone"));
        assertEquals(Build.VERSION.RELEASE, other.getString("OS_Version"));
        assertEquals("android", other.getString("Platform"));
        assertEquals("en", other.getString("Language"));
        assertEquals(Constants.SDK_VERSION, other.getString("SDK_Version"));
        assertEquals("Carrier X", other.getString("Carrier"));
        assertEquals("cn", other.getString("Country_Code"));
        assertEquals("MOBILE", other.getString("Network_Type"));

        controller.permissionFlag = true;
        // With permission the storage fields appear. At the shadow's 4096-byte blocks, 1,048,576
        // blocks make 4 GiB, shown as "4.0 GB". The 262,144 available blocks make 1 GiB, shown as
        // "1.0 GB", so the free figure follows the available blocks, not the 524,288 free ones.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024 * 1024, 512 * 1024, 256 * 1024);
        hardware = DeviceUtils.getPhoneInfo(context).getJSONObject("HARDWARE");
        assertEquals("1.0 GB", hardware.getString("Free_Space_Phone"));
        assertEquals("4.0 GB", hardware.getString("Total_Space_Phone"));
    }

    @Test
    public void pushTokensFollowThePushPlatform() throws Exception {
        String[] keys = {"DeviceToken", "JDeviceToken", "GeTuiDeviceToken"};
        // Platforms 2, 3 and 4 fill DeviceToken, JDeviceToken and GeTuiDeviceToken in that order
        // and leave the other two keys empty; for platform 3, k is 1, so only JDeviceToken holds
        // "push-3".
        for (int platform = 2; platform <= 4; platform++) {
            DeviceLocalInfoService.getInstance().setMqttPush(platform, "push-" + platform);
            JSONObject other = DeviceUtils.getPhoneDefaultInfo().getJSONObject("OTHER");
            for (int k = 0; k < keys.length; k++) {
                assertEquals(keys[k] + " on " + platform, k == platform - 2 ? "push-" + platform : "", other.getString(keys[k]));
            }
        }
        controller.getUserInfo().setDeviceToken("own-token");
        controller.getUserInfo().setCustomData("{\"vip\":1}");
        JSONObject info = DeviceUtils.getPhoneDefaultInfo();
        // A device token set on the user overrides DeviceToken, while the push token of platform 4
        // stays in GeTuiDeviceToken.
        assertEquals("own-token", info.getJSONObject("OTHER").getString("DeviceToken"));
        assertEquals("push-4", info.getJSONObject("OTHER").getString("GeTuiDeviceToken"));
        // The default info, built without a context, gives "en" here rather than the SIM's "cn".
        assertEquals("en", info.getJSONObject("OTHER").getString("Country_Code"));
        assertEquals("{\"vip\":1}", info.getString("CUSTOMDATA"));
    }

    @Test
    public void webFormReadsTheBatteryOnlyWithPermission() throws Exception {
        JSONObject web = new JSONObject(DeviceUtils.getGameInfoPhoneInfoForWeb(context));
        // Without permission the web form leaves out the battery level but still carries the
        // country and network.
        assertFalse(web.getJSONObject("HARDWARE").has("Battery_Level"));
        assertEquals("cn", web.getJSONObject("OTHER").getString("Country_Code"));
        assertEquals("MOBILE", web.getJSONObject("OTHER").getString("Network_Type"));
        controller.permissionFlag = true;
        web = new JSONObject(DeviceUtils.getGameInfoPhoneInfoForWeb(context));
        assertEquals("45%", web.getJSONObject("HARDWARE").getString("Battery_Level"));

        // A null context makes the web form the same string as the default info.
        assertEquals(DeviceUtils.getPhoneDefaultInfo().toString(), DeviceUtils.getGameInfoPhoneInfoForWeb(null));
    }
}
