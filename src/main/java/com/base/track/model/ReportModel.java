/*
 * A plain holder for one log entry of an upload, filled and read through its accessors with no
 * checks or conversion; every value is a string except kvs, a string-to-string map.
 */
package com.base.track.model;

import java.util.Map;

/**
 * One entry of the "logs" array that is uploaded.
 */
public class ReportModel {

    private String level;
    private String log_id;
    private String trace_id;
    /**
     * A timestamp kept as text rather than a number.
     */
    private String ts;
    /**
     * Kept as the same map object the caller passed, so later changes made through that map show
     * up here.
     */
    private Map<String, String> kvs;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public Map<String, String> getKvs() {
        return kvs;
    }

    public void setKvs(Map<String, String> kvs) {
        this.kvs = kvs;
    }
}
