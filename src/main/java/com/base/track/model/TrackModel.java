/*
 * Carries one event from the reporting call to EventMessageHandler, which copies its ids, type,
 * level and extension into a stored row and builds the row's device info from commonInfo and, when
 * present, fullCommonInfo. The force flag decides whether that row is also sent at once after it
 * is stored. title and url have only setters.
 */
package com.base.track.model;

import java.util.Map;

/**
 * One reported event on its way to storage.
 */
public class TrackModel {

    /**
     * When true, the handler passes the freshly stored row to reportQuickInfo right after the
     * insert.
     */
    private boolean force;
    private String event_id;
    private String page_name;
    private String trackType;
    private String logLevel;
    private String title;
    private String url;
    /**
     * Serialized into the row's trackDetail as a JSON object; when null, trackDetail stays null.
     */
    private Map<String, String> extension;
    /**
     * The handler calls toJson on this without a null check, so a null value ends that event's
     * handling in the caught exception and nothing is stored.
     */
    private CommonInfo commonInfo;
    /**
     * Optional; when set, its JSON is nested under the fullCommonInfo key of the device info.
     */
    private FullCommonInfo fullCommonInfo;

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public FullCommonInfo getFullCommonInfo() {
        return fullCommonInfo;
    }

    public void setFullCommonInfo(FullCommonInfo fullCommonInfo) {
        this.fullCommonInfo = fullCommonInfo;
    }
}
