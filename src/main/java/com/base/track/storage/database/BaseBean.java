/*
 * Mirrors one row of the track_log table field for field. BiliDataBaseManager.insert writes every
 * field except logid and then sets logid from the new row id, and query fills all fields back.
 * EventMessageHandler sets the public fields directly; the getters expose a subset for readers.
 */
package com.base.track.storage.database;

/**
 * One stored event row. Uploaded turns true once the collector has accepted the row.
 */
public class BaseBean {
    /**
     * Holds -1 after a failed insert, because insert stores the returned row id as it is.
     */
    public long logid;
    public String trackDetail;
    public String eventId;
    public String pageName;
    public String logType;
    public String user_id;
    public String deviceInfo;
    public String logLevel;
    public String trace_id;
    public String server_id;
    public String game_id;
    public String sdk_ver;
    public String app_id;
    public String model_name;
    public boolean is_focus;
    public long trackSn;
    /**
     * Stored as 0 or 1; the batch queries select only rows where it is 0.
     */
    public boolean Uploaded;
    public boolean isWrite;
    public long logTime;

    public String getTrackDetail() {
        return trackDetail;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getLogType() {
        return logType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public long getTrackSn() {
        return trackSn;
    }

    public long getLogTime() {
        return logTime;
    }
}
