package com.base.track.report;

import com.base.track.config.TrackConfig;
import com.base.track.storage.database.BaseBean;

/**
 * Uploads of stored rows: the batch at start, the timed batches, and one forced row.
 */
public interface ReportTrack {

    void reportInitInfo(TrackConfig mConfig);

    void reportTimerInfo(TrackConfig mConfig);

    void reportQuickInfo(BaseBean mBaseBean);
}
