package com.base.track.constants;

/**
 * 用于打点 sdk 配置中的日志等级
 */
public enum LogLevel {
    // 普通
    normal("2"),
    // 非重点，可损耗
    dispensable("1"),
    // 重要数据，不可损耗
    important("3"),
    // 完整数据，不可损耗
    full("4");

    /**
     * Codes are strings compared against the logLevel config value, whose default "1" is
     * dispensable.
     */
    String level;
    private LogLevel(String level){
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
