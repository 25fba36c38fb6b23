/*
 * Converts tracking SDK settings between TrackConfig objects and the JSON text kept in
 * RemoteSDKConfig, falling back to built-in defaults. toJsonConfig parses stored text,
 * updateLocalConfig writes the reverse with the same ten keys, and getLocalConfig prefers the
 * configuration Track already holds before reading storage. Empty or unparsable text yields
 * defaults instead of throwing, while a JSON object lacking a key yields an empty string for that
 * setting.
 */
package com.base.track.config;

import android.text.TextUtils;

import com.base.track.Track;
import com.base.track.storage.presistent.RemoteSDKConfig;

import org.json.JSONObject;

public class TrackConfigHelper {

    /**
     * 将 json 字符串反序列化成配置对象
     * @param config 打点 sdk 配置
     * @return 返回打点 sdk 配置对象
     */
    public static TrackConfig toJsonConfig(String config) {
        try {
            // Null or empty text returns defaults without parsing.
            if (TextUtils.isEmpty(config)) {
                return defaultConfig();
            } else {
                // Malformed text throws here; the catch below turns it into defaults.
                JSONObject jsonObject = new JSONObject(config);
                TrackConfig trackConfig = new TrackConfig();
                // optString gives "" for an absent key, so {"interval":"60"} yields interval "60"
                // and every other setting "", not its default.
                trackConfig.setBatch_count(jsonObject.optString("batchCount"));
                trackConfig.setCache_threshold(jsonObject.optString("cacheThreshold"));
                trackConfig.setInterval(jsonObject.optString("interval"));
                trackConfig.setLocal_factor(jsonObject.optString("localFactor"));
                trackConfig.setLog_enable(jsonObject.optString("logEnable"));
                trackConfig.setLog_stale(jsonObject.optString("logStale"));
                trackConfig.setLocal_max_count(jsonObject.optString("localMaxCount"));
                trackConfig.setWifi_only(jsonObject.optString("wifiOnly"));
                trackConfig.setLog_level(jsonObject.optString("logLevel"));
                trackConfig.setMaxinterval(jsonObject.optString("maxinterval"));
                return trackConfig;
            }
        } catch (Exception e) {
            return defaultConfig();
        }
    }

    /**
     * 配置更新
     * @param config 打点对象
     * @return 远程配置，为空时返回默认配置
     */
    public static TrackConfig getRemoteTrackConfig(TrackConfig config) {
        // A non-null config passes through unchanged, even if some fields are empty.
        if (config == null) {
            return defaultConfig();
        }
        return config;
    }

    /**
     * 获取本地的配置的对象并序列化
     * @param config 本地 sdk 配置
     * @return 返回序列化后的本地配置信息
     */
    public static TrackConfig getLocalConfig(RemoteSDKConfig config){
        // The in-memory config wins; storage is read only when Track holds none, and config must
        // be non-null on that path because get is called on it.
        if(Track.getTrackConfig() == null){
            return TrackConfigHelper.toJsonConfig(config.get());
        }else{
            return Track.getTrackConfig();
        }
    }

    /**
     * 将 sdk 配置对象序列化 string 并保存
     * @param config 打点 sdk 配置对象
     * @param sdkConfig sdk配置对象缓存
     */
    public static void updateLocalConfig(TrackConfig config, RemoteSDKConfig sdkConfig){
        // Without storage, or with a null config, nothing is written and the previously stored
        // text remains.
        if (sdkConfig == null) return;
        if (config != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("logEnable", config.getLog_enable());
                jsonObject.put("wifiOnly", config.getWifi_only());
                jsonObject.put("interval", config.getInterval());
                jsonObject.put("maxinterval", config.getMaxinterval());
                jsonObject.put("batchCount", config.getBatch_count());
                jsonObject.put("logStale", config.getLog_stale());
                jsonObject.put("logLevel", config.getLog_level());
                jsonObject.put("cacheThreshold", config.getCache_threshold());
                jsonObject.put("localFactor", config.getLocal_factor());
                jsonObject.put("localMaxCount", config.getLocal_max_count());
                // The keys match those toJsonConfig reads, so a saved config reads back field for
                // field.
                sdkConfig.commit(jsonObject.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取默认配置
     * @return 默认配置对象
     */
    private static TrackConfig defaultConfig(){
        // Same values as TrackConfig's field initializers.
        TrackConfig config =new TrackConfig();
        config.setBatch_count("10");
        config.setCache_threshold("40");
        config.setInterval("30");
        config.setLocal_factor("2");
        config.setLog_enable("false");
        config.setLog_stale("10000");
        config.setLog_level("1");
        config.setMaxinterval("300");
        config.setWifi_only("false");
        config.setLocal_max_count("300000");
        return config;
    }
}
