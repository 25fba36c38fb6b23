/*
 * Looks for signs of the Xposed and Substrate hooking frameworks in three places: installed
 * package names, the current call stack and the libraries mapped into this process. Each check
 * returns a Hook holding two flags, and getHook ORs the three results per framework. All matching
 * is plain case-sensitive substring search.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Xposed安装情况。
 * 主要有
 * package manager：从包管理器里面遍历安装的所有包名是否包含xposed的特征
 * stack trace：从当前的堆栈信息里面判断函数调用的栈里面，是否包含特征的字符串。
 * maps file：从maps文件中判断是否有相关的字符串（可能因为hide的原因判断不出来，即这是最初级的一步）
 */
public class Hook {
    public static final String XPOSED = "xposed";
    public static final String MAPS = "maps";
    public static final String SUBSTRATE = "substrate";

    /**
     * Flags default to false, and the checks only ever set them to true.
     */
    public boolean xposed = false;
    public boolean substrate = false;

    public Hook() {
    }

    public Hook(boolean xposed, boolean substrate) {
        this.xposed = xposed;
        this.substrate = substrate;
    }

    public boolean both() {
        return xposed && substrate;
    }

    public boolean either() {
        return xposed || substrate;
    }

    public boolean neither() {
        return !xposed && !substrate;
    }

    public static Map<String, Object> getHook(Context context) {
        Map<String, Object> res = new HashMap<>();
        Hook hookPackageCheck = checkPackage(context.getApplicationContext());
        Hook hookExceptionStackCheck = checkExceptionStack();
        Hook hookMapsCheck = checkMaps();
        boolean xposed = hookPackageCheck.xposed || hookExceptionStackCheck.xposed || hookMapsCheck.xposed;
        boolean substrate = hookPackageCheck.substrate || hookExceptionStackCheck.substrate || hookMapsCheck.substrate;
        // The "xposed" entry is also true when only Substrate was found.
        res.put("xposed", xposed || substrate);
        List<String> maps = new ArrayList<>();
        if (xposed) {
            maps.add(XPOSED);
        }
        if (substrate) {
            maps.add(SUBSTRATE);
        }
        // The list becomes text such as "[xposed, substrate]", or "[]" when nothing matched.
        res.put("maps", Arrays.deepToString(maps.toArray()));
        return res;
    }


    /**
     * Xposed安装情况：
     * 从已安装的包列表中进行字符串判断。
     */
    public static Hook checkPackage(Context context) {
        Hook hook = new Hook(false, false);
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // Every installed application is scanned; a package name containing "xposed" or
            // "substrate" anywhere sets the matching flag.
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.contains("xposed")) {
                    hook.xposed = true;
                }
                if (packageInfo.packageName.contains("substrate")) {
                    hook.substrate = true;
                }
            }
        }
        return hook;
    }

    /**
     * Xposed安装情况
     * 从异常的栈信息进行判断字符串
     */
    public static Hook checkExceptionStack() {
        Hook hook = new Hook(false, false);
        try {
            // Throwing and catching a fresh exception captures the current call stack; frames
            // whose class name contains either marker set the flags.
            throw new Exception("hook");
        } catch (Exception e) {
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null) {
                for (StackTraceElement element : stackTraceElements) {
                    if (element.getClassName().contains("xposed")) {
                        hook.xposed = true;
                    }
                    if (element.getClassName().contains("substrate")) {
                        hook.substrate = true;
                    }
                }
            }
        }
        return hook;
    }

    /**
     * 从maps文件中进行判断字符串
     */
    public static Hook checkMaps() {
        Hook hook = new Hook(false, false);
        try {
            HashSet<String> libraries = new HashSet<String>();
            // The maps file of the current process lists every mapped memory region, one per line.
            String mapsFilename = "/proc/" + android.os.Process.myPid() + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapsFilename));
            String line = reader.readLine();
            while (line != null) {
                // Only lines ending in .so or .jar are kept. The text after the last space, the
                // file path, goes into a set, so each library is tested once.
                if (!TextUtils.isEmpty(line) && (line.endsWith(".so") || line.endsWith(".jar"))) {
                    int n = line.lastIndexOf(" ");
                    libraries.add(line.substring(n + 1));
                }
                line = reader.readLine();
            }
            reader.close();
            // Flags are set only after the whole file is read, so a failure while reading leaves
            // both false.
            Iterator<String> iterator = libraries.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.contains("xposed")) {
                    hook.xposed = true;
                }
                if (next.contains("substrate")) {
                    hook.substrate = true;
                }
            }
        } catch (Exception e) {
        }
        return hook;
    }

}
