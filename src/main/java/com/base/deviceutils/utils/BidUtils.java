/*
 * Builds a device identifier from the first non-empty of IMEI, MAC or Android ID: a two-letter
 * prefix naming the source, three characters picked from that value's MD5 string, then the whole
 * MD5 string.
 */
package com.base.deviceutils.utils;

import android.text.TextUtils;

public class BidUtils {

    private static final int SALT_P1 = 2;
    private static final int SALT_P2 = 13;
    private static final int SALT_P3 = 23;
    /**
     * Created lazily under the class lock in getInstance, which synchronizes on every call.
     */
    private static BidUtils bidUtils = null;

    public static BidUtils getInstance() {
        synchronized (BidUtils.class) {
            if (bidUtils == null) {
                bidUtils = new BidUtils();
            }
            return bidUtils;
        }
    }


    /**
     * <p>
     * bid是一套ID标识方法
     * </p>
     * <p>
     * bid规则:
     * 1
     * 首字符：X
     * 2
     * 次字符：1.IMEI  Z ; 2.MAC  Y ; 3.ANDROID_ID  X ; 均为空时返回空字符串
     * 3
     * 3-5位：MD5的第2，13，23位
     * 4
     * 其后为md5值
     * </p>
     *
     * @return String bid 标识
     */
    public String getBid(String imei, String mac, String androidId) {
        String bid = "";
        String value;
        // Only the IMEI branch is guarded; if hashing it throws, the method falls through to the
        // MAC. If all three are empty the result is the empty string.
        try {
            if (!TextUtils.isEmpty(imei)) {
                value = MD5Utils.md5(imei);
                return "XZ" + BidUtils.salt(value) + value;
            }
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(mac)) {
            value = MD5Utils.md5(mac);
            return "XY" + BidUtils.salt(value) + value;
        }
        if (!TextUtils.isEmpty(androidId)) {
            value = MD5Utils.md5(androidId);
            return "XX" + BidUtils.salt(value) + value;
        }
        return bid;
    }

    /**
     * Takes the characters at indexes 2, 13 and 23; a string shorter than 24 characters gives ""
     * instead of failing.
     */
    private static String salt(String s) {
        try {
            StringBuilder res = new StringBuilder();
            res.append(s.charAt(SALT_P1)).append(s.charAt(SALT_P2)).append(s.charAt(SALT_P3));
            return res.toString();
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }
}
