package com.base.track.utils;

import com.base.deviceutils.utils.MD5Utils;

public class SignUtils {

    /**
     * The L-Sign of an upload: the MD5 hex of the exact body.
     */
    public static String signAlgorithm(String content) {
        return MD5Utils.md5(content);
    }
}
