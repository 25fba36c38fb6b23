/*
 * Chooses how many un-uploaded events to send in one batch from the stored backlog, the network
 * type and the config's batch_count and local_factor strings. On WIFI the batch grows with the
 * backlog and is capped at 1000; on other networks it is batch_count as is. A result of 0 becomes
 * 10.
 */
package com.base.track.report;

import android.content.Context;

import com.base.track.config.TrackConfig;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.NetworkUtils;

public class ReportTrackHelper {
    public static int calculateSendCount(Context mContext, TrackConfig config) {
        int logCount = DbDataHelper.getInstance().queryUnUploadCount(mContext);
        if (config.getBatch_count() == null || config.getLocal_factor() == null) {
            return 0;
        }
        int sendCount = 0;
        // Example on WIFI with batch_count "20" and local_factor "5": 80 pending gives 20, 250
        // gives 100, 400 gives 200 and 600 gives 300. Non-numeric strings make parseInt throw
        // NumberFormatException.
        if (NetworkUtils.networkType(mContext).equals("WIFI")) {
            if (logCount <= 100) {
                sendCount = Integer.parseInt(config.getBatch_count());
            }
            if (logCount > 100 && logCount <= 300) {
                sendCount = Integer.parseInt(config.getBatch_count()) * Integer.parseInt(config.getLocal_factor());
            }
            if (logCount > 300 && logCount <= 500) {
                sendCount = Integer.parseInt(config.getBatch_count()) * Integer.parseInt(config.getLocal_factor()) * 2;
            }
            if (logCount > 500) {
                sendCount = Integer.parseInt(config.getBatch_count()) * Integer.parseInt(config.getLocal_factor()) * 3;
            }
            if (sendCount >= 1000) {
                sendCount = 1000;
            }
        } else {
            sendCount = Integer.parseInt(config.getBatch_count());
        }

        if (sendCount == 0) {
            sendCount = 10;
        }
        return sendCount;
    }
}
