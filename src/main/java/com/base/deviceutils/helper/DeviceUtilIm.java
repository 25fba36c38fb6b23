/*
 * Reads single device and app values from the application context on each call, with nothing
 * cached. Values behind a permission, the IMEI and the Wi-Fi MAC, check DeviceHelper first. getBid
 * feeds three of the other getters' results into BidUtils.
 */
package com.base.deviceutils.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.base.deviceutils.utils.BidUtils;

import java.io.File;

/**
 * Device values read at once; no getter throws, one that can't read its value gives "".
 */
public class DeviceUtilIm {

    /**
     * Probed in order; the first path that exists ends the search with "1".
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};
    private final Context context;

    public DeviceUtilIm(Context context) {
        // A null context throws here rather than in a later getter.
        this.context = context.getApplicationContext();
    }

    public String getAndroId() {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppVn() {
        PackageInfo info = packageInfo();
        // versionName may be absent from the manifest, so both a failed lookup and a null name
        // give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getAppVc() {
        PackageInfo info = packageInfo();
        // versionCode is an int, so "" means only that the lookup failed.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private PackageInfo packageInfo() {
        try {
            // Looked up afresh on every call. The catch covers a package name the manager can't
            // find.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getBid() {
        // Each getter reads again here, and any of them can be "". BidUtils therefore gets empty
        // strings, never nulls, for missing values.
        return BidUtils.getInstance().getBid(getDeviceId(), getWifiMac(), getAndroId());
    }

    public String getNetworkType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as "NONE". Every connected type
            // other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Exception e) {
            return "NONE";
        }
    }

    public String getWifiMac() {
        try {
            if (!DeviceHelper.checkHasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                return "";
            }
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEI where READ_PHONE_STATE is held and the system gives it, else "".
     */
    public String getDeviceId() {
        try {
            if (!DeviceHelper.checkHasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Where the system refuses the IMEI it may return null or throw; both cases end as "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getModle() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * "1" when an su binary stands on one of the usual paths, else "0".
     */
    public String getIsRoot() {
        for (String path : SU_PATHS) {
            // Only tests that the file exists; it is not run or checked for being executable.
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * The screen's density in dots per inch.
     */
    public String getScreenDensityInfo() {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    public String getOs() {
        return "android";
    }
}
