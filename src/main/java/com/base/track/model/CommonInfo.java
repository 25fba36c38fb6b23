/*
 * Builds the per-event JSON of device fields from a key-value store that the setters fill and
 * toJson reads.
 */
package com.base.track.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device fields sent with every event. Each setter keeps its value under the field's name, and
 * a null value leaves the field out of toJson.
 */
public class CommonInfo {

    /**
     * ConcurrentHashMap rejects null values, which is why put removes the key instead of storing
     * null.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    protected void put(String key, String value) {
        if (value == null) {
            // Passing null therefore clears an earlier value rather than sending an empty field.
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Builds a new object on each call. Field order follows the map's iteration, not the order the
     * setters ran. A value set during iteration may or may not appear.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    /**
     * The string given to put is the JSON name that is sent, so renaming it changes the payload.
     */
    public void setAndroid_id(String android_id) {
        put("android_id", android_id);
    }

    public void setApp_ver(String app_ver) {
        put("app_ver", app_ver);
    }

    public void setBid(String bid) {
        put("bid", bid);
    }

    public void setNet(String net) {
        put("net", net);
    }

    public void setMac(String mac) {
        put("mac", mac);
    }

    public void setImei(String imei) {
        put("imei", imei);
    }

    public void setModel(String model) {
        put("model", model);
    }

    public void setBrand(String brand) {
        put("brand", brand);
    }

    public void setIs_root(String is_root) {
        put("is_root", is_root);
    }

    public void setDp(String dp) {
        put("dp", dp);
    }

    public void setSys_ver(String sys_ver) {
        put("sys_ver", sys_ver);
    }

    public void setOs(String os) {
        put("os", os);
    }

    public void setApp_ver_code(String app_ver_code) {
        put("app_ver_code", app_ver_code);
    }

    /**
     * Values are strings; a caller with a number must format it first.
     */
    public void setCpuRate(String cpuRate) {
        put("cpuRate", cpuRate);
    }

    public void setAppMemory(String appMemory) {
        put("appMemory", appMemory);
    }

    public void setAppStart(String appStart) {
        put("appStart", appStart);
    }
}
