package com.base.deviceutils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The risk data: the device map of BaseDevice with the ids of the game and its user.
 */
public class BaseDeviceGame {

    /**
     * null until init; OaidUtil writes the OAID values into it.
     */
    public static Map<String, Object> bsGameMap;

    public static void init(Context context, String sdkVer, String user_id, String appId, String buvid, String udid) {
        bsGameMap = new HashMap<String, Object>(BaseDevice.collect(context.getApplicationContext()));
        putIds(sdkVer, user_id, appId, buvid, udid);
    }

    /**
     * The map with the values passed; null before init.
     */
    public static Map<String, Object> getBsGameDeviceInfo(String sdkver, String user_id, String appId, String buvid, String udid) {
        if (bsGameMap == null) {
            return null;
        }
        putIds(sdkver, user_id, appId, buvid, udid);
        return bsGameMap;
    }

    private static void putIds(String sdkVer, String user_id, String appId, String buvid, String udid) {
        bsGameMap.put("sdk_ver", sdkVer);
        bsGameMap.put("user_id", user_id);
        bsGameMap.put("app_id", appId);
        bsGameMap.put("buvid", buvid);
        bsGameMap.put("udid", udid);
    }
}
