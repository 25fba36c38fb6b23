/*
 * Lazily created singleton that records whether the Xposed installer package is present and its
 * version name, and forwards an active-module check to XposeUtils. ValidateEnvironment must run
 * first; until then the installed flag is false and the version name is null.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.text.TextUtils;

public class XposeActivityUtil {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile XposeActivityUtil mInstance = null;
    private boolean mIsXposedInstall;        //是否安装了Xposed，默认为false
    private String mXposedVersionName;      //Xposed版本

    private XposeActivityUtil() {
    }

    public static XposeActivityUtil getInstance() {
        if (null == mInstance) {
            synchronized (XposeActivityUtil.class) {
                if (null == mInstance) {
                    mInstance = new XposeActivityUtil();
                }
            }
        }
        return mInstance;
    }

    public void ValidateEnvironment(Context context) {
        mXposedVersionName = XposeUtils.getAppVersionName(context, "de.robv.android.xposed.installer");
        // Installed means XposeUtils returned a non-empty version name for the installer package.
        mIsXposedInstall = !TextUtils.isEmpty(getmXposedVersionName());
    }

    public boolean isXposedActive() {
        return XposeUtils.isModuleActive();
    }

    public boolean ismIsXposedInstall() {
        return mIsXposedInstall;
    }

    public void setmIsXposedInstall(boolean mIsXposedInstall) {
        this.mIsXposedInstall = mIsXposedInstall;
    }

    public String getmXposedVersionName() {
        return mXposedVersionName;
    }

    public void setmXposedVersionName(String mXposedVersionName) {
        this.mXposedVersionName = mXposedVersionName;
    }
}
