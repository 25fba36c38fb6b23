/*
 * Turns each queued event into a stored database row and, for a forced event, starts an immediate
 * upload of that row. handleMessage builds a BaseBean from the TrackModel, the process-wide ids
 * held in Track and the current focus state. It then inserts the bean, so it receives its logid,
 * and only after that passes it on to the quick report.
 */
package com.base.track.mq;

import android.content.Context;

import com.base.track.Track;
import com.base.track.constants.GlobeContext;
import com.base.track.dispather.TrackLifecycle;
import com.base.track.model.TrackModel;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.BiliDataBaseManager;

import org.json.JSONObject;

/**
 * Runs on EventMessageLooper's thread: stores each event as one row, and sends a forced one at once.
 */
public class EventMessageHandler {

    private static EventMessageHandler mInstance;
    // Counts the rows stored in this process; each row carries its number.
    private long trackSn;

    public static EventMessageHandler getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageHandler.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null message, from an interrupted take, is ignored.
     */
    public void handleMessage(EventMessage message) {
        if (message == null) {
            return;
        }
        // Any exception, such as a null commonInfo or a JSON failure, is swallowed, so that event
        // is dropped and the call returns normally.
        try {
            TrackModel model = message.getTrackModel();
            BaseBean bean = new BaseBean();
            bean.eventId = model.getEvent_id();
            bean.pageName = model.getPage_name();
            bean.logType = model.getTrackType();
            bean.logLevel = model.getLogLevel();
            if (model.getExtension() != null) {
                bean.trackDetail = new JSONObject(model.getExtension()).toString();
            }
            JSONObject deviceInfo = model.getCommonInfo().toJson();
            if (model.getFullCommonInfo() != null) {
                deviceInfo.put("fullCommonInfo", model.getFullCommonInfo().toJson());
            }
            bean.deviceInfo = deviceInfo.toString();
            bean.trace_id = Track.track_id;
            bean.user_id = Track.user_id;
            // game_id and app_id both take Track.appId.
            bean.game_id = Track.appId;
            bean.app_id = Track.appId;
            bean.server_id = Track.serverId;
            bean.sdk_ver = Track.sdkVer;
            // This is the handling time, not the reporting time, and it drives the oldest-first
            // ordering of the batch queries.
            bean.logTime = System.currentTimeMillis();
            // Pre-increment: the first stored row gets 1, the next 2; the count starts again at 0
            // in each new instance.
            bean.trackSn = ++trackSn;
            bean.is_focus = TrackLifecycle.isFocus();
            Context context = GlobeContext.getGlobeContext();
            // The insert comes first so the bean already holds its logid when reportQuickInfo gets
            // it, and update later matches the row by that id.
            BiliDataBaseManager.getInstance(context).insert(bean);
            if (model.isForce()) {
                ReportTrackInfo.getInstance(context).reportQuickInfo(bean);
            }
        } catch (Exception e) {

        }
    }
}
