/*
 * Gathers one flat map of string values about the device, its build, network, Wi-Fi, runtime
 * checks and the host app. A process-wide instance keeps the application context given to init,
 * and getDeviceInfoAsync runs collect with it on a new thread. The three identifier setters write
 * static fields that collect reads each time it runs, so a value set after a collection appears
 * only in later ones. collect is package-visible, and BaseDeviceGame calls it directly on the
 * caller's thread.
 */
package com.base.deviceutils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.base.deviceutils.exception.ExceptionUtils;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.deviceutils.helper.OritensionHelper;
import com.base.deviceutils.interfaces.BaseDeviceCallBack;
import com.base.deviceutils.utils.DeviceWifiUtils;
import com.base.deviceutils.utils.Hook;
import com.base.deviceutils.utils.Va;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects the device map that Track attaches to system events. The OAID values are set by OaidUtil.
 */
public class BaseDevice {

    private static BaseDevice mInstance;
    /**
     * Static so the setters work before any instance exists. It is null until set, and collect
     * then stores that null in the map, which HashMap allows.
     */
    private static String oaid;
    private static String aaid;
    private static String vaid;
    /**
     * Null until init, and getDeviceInfoAsync reports an error for as long as it stays null.
     */
    private Context context;

    public static BaseDevice getInstance() {
        if (mInstance == null) {
            synchronized (BaseDevice.class) {
                // Checked again inside the lock so that two threads that both saw null still
                // create only one instance.
                if (mInstance == null) {
                    mInstance = new BaseDevice();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the context is kept; the device map carries neither sdkVer nor udid.
     */
    public void init(Context context, String sdkVer, String udid) {
        // Keeping the application context stops the singleton from holding whatever Activity was
        // passed in. A null context throws here.
        this.context = context.getApplicationContext();
    }

    public static void setOaid(String oaid) {
        BaseDevice.oaid = oaid;
    }

    public static void setAaid(String aaid) {
        BaseDevice.aaid = aaid;
    }

    public static void setVaid(String vaid) {
        BaseDevice.vaid = vaid;
    }

    /**
     * Collects on a new thread and answers success there; before init it answers error at once.
     */
    public void getDeviceInfoAsync(final BaseDeviceCallBack callBack) {
        // Read into a local once so the worker thread uses exactly the context that passed the
        // null check, even if init runs again.
        final Context context = this.context;
        if (context == null) {
            callBack.error(ExceptionUtils.NULL.getExecptionCode(), ExceptionUtils.NULL.getExceptionString());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // success is called on this worker thread, not the caller's, so a callback that
                // touches views must post to the main thread itself.
                callBack.success(ExceptionUtils.SUCCESS.getExecptionCode(), collect(context));
            }
        }, "BaseDevice").start();
    }

    static Map<String, String> collect(Context context) {
        Map<String, String> map = new HashMap<>();
        DeviceUtilIm device = new DeviceUtilIm(context);
        map.put("aid", device.getAndroId());
        map.put("imei", device.getDeviceId());
        map.put("mac", device.getWifiMac());
        map.put("brand", device.getBrand());
        map.put("model", device.getModle());
        map.put("sys_ver", device.getOsVer());
        map.put("os", device.getOs());
        map.put("dp", device.getScreenDensityInfo());
        map.put("is_root", device.getIsRoot());
        map.put("net", device.getNetworkType());
        map.put("app_ver", device.getAppVn());
        map.put("app_ver_code", device.getAppVc());
        map.put("bid", device.getBid());
        map.put("board", Build.BOARD);
        map.put("host", Build.HOST);
        map.put("device", Build.DEVICE);
        map.put("manu", Build.MANUFACTURER);
        map.put("display", Build.DISPLAY);
        map.put("incremental", Build.VERSION.INCREMENTAL);
        map.put("code_name", Build.VERSION.CODENAME);
        map.put("osapi", String.valueOf(Build.VERSION.SDK_INT));
        map.put("build_time", String.valueOf(Build.TIME));
        map.put("hardware", Build.HARDWARE);
        map.put("finger_print", Build.FINGERPRINT);
        map.put("product", Build.PRODUCT);
        map.put("radio_ver", Build.getRadioVersion());
        map.put("abis", TextUtils.join(",", Build.SUPPORTED_ABIS));
        map.put("cpu_count", String.valueOf(Runtime.getRuntime().availableProcessors()));
        map.put("ssid", DeviceWifiUtils.getWifiInfo(context, "SSID"));
        map.put("bssid", DeviceWifiUtils.getWifiInfo(context, "BSSID"));
        map.put("wifi_list", DeviceWifiUtils.getWifiList(context));
        map.put("orientation", OritensionHelper.getInstance(context).getOrientation());
        Map<String, Object> hook = Hook.getHook(context);
        // String.valueOf turns a missing hook entry into the text "null", whereas the virtual
        // values below are stored as real nulls.
        map.put("is_axposed", String.valueOf(hook.get("xposed")));
        map.put("maps", String.valueOf(hook.get(Hook.MAPS)));
        Map<String, String> virtual = Va.checkVirtual(context);
        map.put("virtual", virtual.get(Va.VIRTUAL));
        map.put("virtualproc", virtual.get(Va.VIRTUAL_PROC));
        map.put("oaid", oaid);
        map.put("aaid", aaid);
        map.put("vaid", vaid);
        map.put("pkg_name", context.getPackageName());
        map.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        map.put("lang", Locale.getDefault().getLanguage());
        map.put("time_zone", TimeZone.getDefault().getID());
        map.put("kernel_ver", System.getProperty("os.version"));
        // Wall clock minus time since boot gives the moment the device booted. For example,
        // 1,700,000 ms now minus 250,000 ms elapsed gives 1,450,000. Changing the system clock
        // shifts this value.
        map.put("boot_time", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        map.put("times_tamp", String.valueOf(System.currentTimeMillis()));
        return map;
    }
}
