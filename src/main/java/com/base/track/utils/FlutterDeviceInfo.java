package com.base.track.utils;

import android.content.Context;

import com.base.deviceutils.utils.Bridge;

public class FlutterDeviceInfo {

    /**
     * The first CPU's current frequency in kHz, as the kernel reports it; "" when it can't be read.
     */
    public static String getCpuFreq() {
        return Bridge.read("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    /**
     * The Java heap that the app uses, in bytes.
     */
    public static String getAppMemory(Context context) {
        Runtime runtime = Runtime.getRuntime();
        return String.valueOf(runtime.totalMemory() - runtime.freeMemory());
    }
}
