package com.base.track.utils;

import android.content.Context;

import com.base.deviceutils.helper.DeviceUtilIm;

public class NetworkUtils {

    /**
     * "WIFI", "MOBILE" or "NONE", as the device utilities tell it.
     */
    public static String networkType(Context context) {
        return new DeviceUtilIm(context).getNetworkType();
    }
}
