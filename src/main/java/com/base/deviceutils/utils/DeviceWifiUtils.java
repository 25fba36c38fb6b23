/*
 * Reads Wi-Fi details through WifiManager once the caller holds ACCESS_WIFI_STATE. It returns
 * either the SSID or BSSID of the current connection, or the names of all saved networks as one
 * comma-terminated string. Every failure path, including a thrown exception, yields "N/A".
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.base.deviceutils.helper.DeviceHelper;

import java.util.List;

public class DeviceWifiUtils {

    //WiFi热点信息获取
    public static String getWifiInfo(Context mContext, String fieldName) {
        String result = "N/A";
        try {
            if (!DeviceHelper.checkHasPermission(mContext.getApplicationContext(), "android.permission.ACCESS_WIFI_STATE"))
                return result;
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) return result;
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) return result;
            // The value returned comes from the saved configuration whose network id equals the
            // current connection's id, not from WifiInfo itself.
            int networkId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wc : configuredNetworks) {
                if (wc.networkId == networkId) {
                    // Only "SSID" and "BSSID" return; any other name keeps looping and ends in
                    // "N/A". A null name throws inside the switch and is caught the same way.
                    switch (fieldName) {
                        case "SSID":
                            // Returned as stored, with any double quotes still in it, unlike
                            // getWifiList, which strips them.
                            return wc.SSID;
                        case "BSSID":
                            return wc.BSSID;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    //WiFi无线局域网列表
    public static String getWifiList(Context mContext) {
        String result = "N/A";
        try {
            if (!DeviceHelper.checkHasPermission(mContext.getApplicationContext(), "android.permission.ACCESS_WIFI_STATE"))
                return result;
            StringBuilder stringBuilder = new StringBuilder();
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null)
                return result;
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null)
                return result;
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wc : configuredNetworks) {
                String ssid = wc.SSID;
                // Double quotes are removed and every name gets a trailing comma, so saved
                // networks "Home" and "Work" give Home,Work, with the last comma kept.
                stringBuilder.append(ssid.replace("\"", "")).append(",");
            }

            return stringBuilder.length() != 0 ? stringBuilder.toString() : "N/A";
        } catch (Exception ignored) {
        }
        return result;
    }
}
