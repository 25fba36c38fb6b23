/*
 * Runtime permission check that the device getters call before reading values the app may not have
 * been granted.
 */
package com.base.deviceutils.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceHelper {

    /**
     * True when this app holds the permission.
     */
    public static boolean checkHasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
