/*
 * Decides whether the app runs inside a virtual or cloned app environment from three signals.
 * These are the files directory path, how often this package appears among installed packages, and
 * processes listed by ps under this app's user name. Any signal gives "1" under the "virtual" key.
 * Process names appear under "virtual_proc" only when the ps signal fired.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟工具。
 */
public class Va {

    public static final String VIRTUAL = "virtual";
    public static final String VIRTUAL_PROC = "virtual_proc";
    private static final String PS = "ps";
    private static String[] EXEC = {PS, "sh"};

    /**
     * A files directory path containing any of these names counts as virtual.
     */
    private static String[] VA_PACKAGES = {
            "com.bly.dkplat",
            "com.by.chaos",
            "com.lbe.parallel",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "com.qihoo.magic"
    };

    /**
     * Size of each user's uid block, used to split a uid into user id and app id.
     */
    private static final int PER_USER_RANGE = 100000;

    public static Map<String, String> checkVirtual(Context context) {
        boolean va_path = path(context);
        boolean va_pkg = packages(context);
        Pair<Boolean, List<String>> pair = uid(context);
        Map<String, String> res = new HashMap<>();
        res.put(VIRTUAL, va_path || va_pkg || pair.first ? "1" : "0");
        res.put(VIRTUAL_PROC, Arrays.deepToString(pair.second.toArray()));
        return res;
    }

    /**
     * 通过files里面的路径做判断是否过VA
     */
    private static boolean path(Context context) {
        String path = context.getFilesDir().getPath();
        for (String packageName : VA_PACKAGES) {
            if (path.contains(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 已安装包中本应用包名出现多于一次时视为VA
     */
    private static boolean packages(Context context) {
        try {
            int count = 0;
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                for (PackageInfo packageInfo : packages) {
                    if (packageName.equals(packageInfo.packageName)) {
                        count++;
                    }
                }
                // More than one entry with this package name counts as virtual; with no package
                // manager, or on an exception, the answer is false.
                return count > 1;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Builds the user name ps prints for this app. Uid 1010123 splits into user 10 and app id
     * 10123; minus FIRST_APPLICATION_UID 10000 that gives 123, so the result is "u10_a123".
     */
    private static String uid() {
        int uid = android.os.Process.myUid();
        int userId = uid / PER_USER_RANGE;
        int appId = uid % PER_USER_RANGE;
        int aid = appId - android.os.Process.FIRST_APPLICATION_UID;
        return "u" + userId + "_a" + aid;
    }

    private static Pair<Boolean, List<String>> uid(Context context) {
        int count = 0;
        List<String> apps = new ArrayList<>();
        String uid = uid();
        try {
            String result = Bridge.execByRuntime(PS);
            if (!TextUtils.isEmpty(result)) {
                String[] processes = result.split("\n");
                for (String line : processes) {
                    // Lines are matched by substring against that user name. The process name is
                    // the text after the last space, or the whole line when there is none.
                    if (line.contains(uid)) {
                        int index = line.lastIndexOf(" ");
                        index = Math.max(0, index);
                        String pkg = line.substring(index).trim();
                        // Skips entries named ps or sh, such as the ps process this call itself
                        // starts.
                        if (!Arrays.asList(EXEC).contains(pkg)) {
                            apps.add(pkg);
                            try {
                                File file = new File("/data/data/" + pkg);
                                // Only names with an existing /data/data directory are counted,
                                // and more than one such process marks the app as virtual.
                                if (file.exists()) {
                                    ++count;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        boolean va = count > 1;
        // The name list is kept only when virtual, so callers otherwise get "[]".
        if (!va) {
            apps.clear();
        }
        return new Pair<>(va, apps);
    }
}
