package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class XposeUtils {

    /**
     * The versionName of that package, or null when it isn't installed.
     */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Answers false; an active Xposed module hooks this method to answer true.
     */
    public static boolean isModuleActive() {
        return false;
    }
}
