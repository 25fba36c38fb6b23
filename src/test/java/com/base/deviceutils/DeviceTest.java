/*
 * Robolectric tests of the device utilities and of the device data that Track attaches to events
 * and risk requests. Each test changes the emulated environment one step at a time: Android ID,
 * Wi-Fi connection, telephony id, permissions, configured networks and installed packages. After
 * each step it checks how the answers change. app, initTrack, awaitRows and await are inherited
 * from TrackTestSupport.
 */
package com.base.deviceutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.deviceutils.helper.OritensionHelper;
import com.base.deviceutils.utils.DeviceWifiUtils;
import com.base.deviceutils.utils.Hook;
import com.base.deviceutils.utils.Va;
import com.base.deviceutils.utils.XposeActivityUtil;
import com.base.track.Track;
import com.base.track.TrackTestSupport;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DbDataHelper;
import com.bilibili.baseconnect.BaseSDKConnectManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends TrackTestSupport {

    private WifiManager wifiManager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Installs a shadow WifiInfo as the current connection. Passing -1 as networkId ties it to no
     * configured network; an id returned by addNetwork ties it to that configuration, which the
     * SSID and BSSID lookups depend on.
     */
    private void connectWifi(String mac, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifiManager()).setConnectionInfo(info);
    }

    @Test
    public void getBidTakesImeiThenMacThenAndroidId() {
        DeviceUtilIm device = new DeviceUtilIm(app);
        assertEquals("", device.getBid());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("XX7186d7e9146fdc6416658b5e148489e7172", device.getBid());

        // The MAC counts only after ACCESS_WIFI_STATE is granted.
        shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        connectWifi("02:00:00:00:11:22", -1);
        assertEquals("XY067bc012c3d0e08a6af084230a7ca3b0bdf", device.getBid());

        // Setting the device id without the phone permission leaves the MAC-based value in place.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("123456789012345");
        assertEquals("XY067bc012c3d0e08a6af084230a7ca3b0bdf", device.getBid());
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("XZbf058b9b9268acaef64ac6a80b0543357e6", device.getBid());
    }

    @Test
    public void aSystemEventCarriesTheCollectedDeviceInfo() throws Exception {
        initTrack(false);
        Track.getInstance().reportSystemEvent(false, "p", "sys", "m", "2", null);

        awaitRows(1);
        BaseBean row = DbDataHelper.getInstance().queryLatestBean(app, "sys");
        assertEquals("system", row.logType);
        // fullCommonInfo is nested into deviceInfo by EventMessageHandler only when the model
        // carries one, so finding it shows the system event collected full device info.
        JSONObject full = new JSONObject(row.deviceInfo).getJSONObject("fullCommonInfo");
        assertEquals("com.base.track", full.getString("pkg_name"));
        assertEquals("35", full.getString("osapi"));
        assertEquals("2.0.1", full.getString("sdkver"));
        // Expected answers in the unmodified emulated environment: no hook framework, no virtual
        // environment, and N/A for the network list because the Wi-Fi permission is not granted.
        assertEquals("false", full.getString("is_axposed"));
        assertEquals("0", full.getString("virtual"));
        assertEquals("N/A", full.getString("wifi_list"));
        // These keys need only be present; their values depend on the host.
        for (String key : new String[]{"board", "abis", "cpu_count", "orientation", "maps", "lang", "time_zone", "boot_time"}) {
            assertTrue(key, full.has(key));
        }
        // imsi must not appear in this map.
        assertFalse(full.has("imsi"));
    }

    @Test
    public void getOaidFillsTheRiskMapAndReachesTheConnectManager() throws Exception {
        // Risk data is enabled and the oaid is cleared first, so the wait below passes only after
        // getOaid's asynchronous result reaches BaseSDKConnectManager.
        initTrack(true);
        BaseSDKConnectManager.oaid = null;
        Track.getInstance().getOaid(app);

        await(new Condition() {
            @Override
            public boolean met() {
                return BaseSDKConnectManager.oaid != null;
            }
        });
        Map<String, Object> risk = Track.getInstance().getBsGameDeviceInfo("2.0.1");
        // Both oaid and vaid in the risk map must equal the value that reached the connect
        // manager.
        assertEquals(BaseSDKConnectManager.oaid, risk.get("oaid"));
        assertEquals(BaseSDKConnectManager.oaid, risk.get("vaid"));
    }

    @Test
    public void riskDataNeedsTheRiskFlagAndCarriesTheIds() throws Exception {
        initTrack(false);
        assertNull(Track.getInstance().getBsGameDeviceInfo("2.0.1"));

        initTrack(true);
        Track.getInstance().trackLogin("u5");
        Map<String, Object> risk = Track.getInstance().getBsGameDeviceInfo("3.0");
        assertEquals("3.0", risk.get("sdk_ver"));
        assertEquals("u5", risk.get("user_id"));
        assertEquals("game1", risk.get("app_id"));
        assertEquals("buvid1", risk.get("buvid"));
        assertEquals("udid1", risk.get("udid"));
        assertEquals("com.base.track", risk.get("pkg_name"));
    }

    @Test
    public void wifiUtilsListConfiguredNetworksOnlyWithThePermission() {
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"home\"";
        home.BSSID = "aa:bb:cc:dd:ee:ff";
        int homeId = wifiManager().addNetwork(home);
        WifiConfiguration office = new WifiConfiguration();
        office.SSID = "\"office\"";
        wifiManager().addNetwork(office);
        connectWifi("02:00:00:00:11:22", homeId);
        assertEquals("N/A", DeviceWifiUtils.getWifiList(app));
        assertEquals("N/A", DeviceWifiUtils.getWifiInfo(app, "SSID"));

        shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        String list = DeviceWifiUtils.getWifiList(app);
        // The order of configured networks is not fixed, so both orders are accepted; the trailing
        // comma is part of the format.
        assertTrue(list, list.equals("home,office,") || list.equals("office,home,"));
        assertEquals("\"home\"", DeviceWifiUtils.getWifiInfo(app, "SSID"));
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceWifiUtils.getWifiInfo(app, "BSSID"));
        assertEquals("N/A", DeviceWifiUtils.getWifiInfo(app, "RSSI"));
    }

    @Test
    public void environmentChecksGiveTheirDocumentedAnswers() {
        Map<String, Object> hook = Hook.getHook(app);
        assertEquals(false, hook.get("xposed"));
        assertEquals("[]", hook.get("maps"));
        Map<String, String> virtual = Va.checkVirtual(app);
        assertEquals("0", virtual.get(Va.VIRTUAL));
        assertEquals("[]", virtual.get(Va.VIRTUAL_PROC));
        assertEquals("unknown", OritensionHelper.getInstance(app).getOrientation());
        XposeActivityUtil xposed = XposeActivityUtil.getInstance();
        xposed.ValidateEnvironment(app);
        assertFalse(xposed.ismIsXposedInstall());

        PackageInfo installer = new PackageInfo();
        installer.packageName = "de.robv.android.xposed.installer";
        installer.versionName = "2.7";
        shadowOf(app.getPackageManager()).installPackage(installer);
        hook = Hook.getHook(app);
        assertEquals(true, hook.get("xposed"));
        assertEquals("[xposed]", hook.get("maps"));
        xposed.ValidateEnvironment(app);
        assertTrue(xposed.ismIsXposedInstall());
        assertEquals("2.7", xposed.getmXposedVersionName());
        assertFalse(xposed.isXposedActive());
    }
}
