package com.base.track.dispather;

import android.os.Handler;

import com.base.track.Track;
import com.base.track.constants.GlobeContext;
import com.base.track.model.TrackModel;
import com.base.track.mq.EventMessage;
import com.base.track.mq.EventMessageLooper;
import com.base.track.mq.EventMessageQueue;
import com.base.track.report.ReportTrackInfo;

/**
 * Hands events to the queue, and drives the batch uploads on EventMessageLooper's thread: the
 * start batch once, then a timed batch every maxinterval seconds, or interval seconds after a
 * successful upload.
 */
public class TrackActions {

    public static final int REPORT_SUCCESS = 9351;
    public static final int REPORT_FAILURE = 4933;
    private static TrackActions mInstance;
    private final Handler handler;

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            schedule(Track.getTrackConfig().getMaxinterval());
            try {
                ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportTimerInfo(Track.getTrackConfig());
            } catch (Exception e) {

            }
        }
    };

    /**
     * EventMessageLooper must be started first.
     */
    private TrackActions() {
        handler = new Handler(EventMessageLooper.getInstance().getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                schedule(Track.getTrackConfig().getMaxinterval());
                try {
                    ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportInitInfo(Track.getTrackConfig());
                } catch (Exception e) {

                }
            }
        });
    }

    public static TrackActions getInstance() {
        if (mInstance == null) {
            synchronized (TrackActions.class) {
                if (mInstance == null) {
                    mInstance = new TrackActions();
                }
            }
        }
        return mInstance;
    }

    public void acceptInfo(TrackModel trackModel) {
        EventMessageQueue.getInstance().put(new EventMessage(trackModel));
    }

    /**
     * Moves the next timed batch: interval seconds on after a success, maxinterval after a failure.
     */
    public void resetReportState(int state) {
        if (state == REPORT_SUCCESS) {
            schedule(Track.getTrackConfig().getInterval());
        } else if (state == REPORT_FAILURE) {
            schedule(Track.getTrackConfig().getMaxinterval());
        }
    }

    /**
     * A value that is not a number of seconds leaves no batch scheduled.
     */
    private void schedule(String seconds) {
        handler.removeCallbacks(timerTask);
        try {
            handler.postDelayed(timerTask, Long.parseLong(seconds) * 1000);
        } catch (NumberFormatException e) {

        }
    }
}
