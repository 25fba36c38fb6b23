/*
 * Holds the tracking SDK settings as unparsed strings, each field starting at the same value
 * TrackConfigHelper.defaultConfig sets. Accessors use snake_case names, unlike the camelCase
 * fields and the JSON keys TrackConfigHelper reads and writes, so renaming a field or accessor
 * leaves the stored JSON unchanged. Callers convert values to numbers or booleans themselves,
 * since nothing here parses them.
 */
package com.base.track.config;

import java.io.Serializable;

/**
 * 打点 sdk 配置对象
 *
 * 用于请求远程接口时的数据传递
 */
public class TrackConfig implements Serializable {

    // sdk 是否可用
    private String logEnable = "false";
    // sdk 仅在 wifi 环境下可用
    private String wifiOnly = "false";
    // 数据上传最小间隔时间
    private String interval = "30";
    // 数据上传最大间隔时间
    private String maxinterval= "300";
    // 数据上传数量
    private String batchCount = "10";
    // 打点日志过期时间
    private String logStale = "10000";
    // 日志等级
    private String logLevel = "1";
    // 内存打点日志生命周期
    private String cacheThreshold = "40";
    // 本地打点日志缩容因子
    private String localFactor = "2";
    // 本地打点日志最大长度
    private String localMaxCount = "300000";

    /**
     * Returns "false" until replaced; the flag stays text, not a boolean.
     */
    public String getLog_enable() {
        return logEnable;
    }

    /**
     * Stores the value as given with no checks, including the empty string toJsonConfig passes
     * when the key is absent.
     */
    public void setLog_enable(String log_enable) {
        this.logEnable = log_enable;
    }

    public String getWifi_only() {
        return wifiOnly;
    }

    public void setWifi_only(String wifi_only) {
        this.wifiOnly = wifi_only;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    /**
     * The lowercase spelling is shared by field and JSON key, unlike the other settings.
     */
    public String getMaxinterval() {
        return maxinterval;
    }

    public void setMaxinterval(String maxinterval) {
        this.maxinterval = maxinterval;
    }

    public String getBatch_count() {
        return batchCount;
    }

    public void setBatch_count(String batch_count) {
        this.batchCount = batch_count;
    }

    public String getLog_stale() {
        return logStale;
    }

    public void setLog_stale(String log_stale) {
        this.logStale = log_stale;
    }

    public String getLog_level() {
        return logLevel;
    }

    public void setLog_level(String log_level) {
        this.logLevel = log_level;
    }

    public String getCache_threshold() {
        return cacheThreshold;
    }

    public void setCache_threshold(String cache_threshold) {
        this.cacheThreshold = cache_threshold;
    }

    public String getLocal_factor() {
        return localFactor;
    }

    public void setLocal_factor(String local_factor) {
        this.localFactor = local_factor;
    }

    /**
     * Defaults to "300000"; like every setting it may hold a non-numeric or empty string.
     */
    public String getLocal_max_count() {
        return localMaxCount;
    }

    public void setLocal_max_count(String local_max_count) {
        this.localMaxCount = local_max_count;
    }
}
