/*
 * Holds a null-or-empty check and a map-to-JSON helper.
 */
package com.base.deviceutils.utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static String getJsonString(Map map, List<String> key) {
        if (map == null)
            return "";
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads the first map.size() names from key in order, so key needs at least that many
            // entries. A JSONException stops the loop, and the keys already put are kept.
            for (int i = 0; i < map.size(); i++) {
                jsonObject.put(key.get(i), map.get(key.get(i)));
            }

        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }
}
