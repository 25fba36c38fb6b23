package com.base.track.storage.database;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.List;

/**
 * Queries over the event rows. Counts and batches read only rows not yet uploaded, oldest first.
 * Levels compare as the LogLevel codes, "1" below "2" below "3" below "4".
 */
public class DbDataHelper {

    private static final String OLDEST_FIRST = "logTime ASC, logid ASC";
    private static DbDataHelper mInstance;

    public static DbDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (DbDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new DbDataHelper();
                }
            }
        }
        return mInstance;
    }

    public int queryUnUploadCount(Context context) {
        return (int) DatabaseUtils.queryNumEntries(
                BiliDataBaseManager.getInstance(context).getReadableDatabase(), BiliDataBaseManager.TABLE, "Uploaded = 0");
    }

    /**
     * Rows of any level.
     */
    public List<BaseBean> queryCountBean(Context context, int count) {
        return BiliDataBaseManager.getInstance(context).query("Uploaded = 0", null, OLDEST_FIRST, count);
    }

    /**
     * Rows whose level is above the given one.
     */
    public List<BaseBean> queryNormalCountBean(Context context, String level, int count) {
        return BiliDataBaseManager.getInstance(context).query("Uploaded = 0 AND logLevel > ?", new String[]{level}, OLDEST_FIRST, count);
    }

    /**
     * Rows whose level is the given one or above.
     */
    public List<BaseBean> queryCountBean(Context context, String level, int count) {
        return BiliDataBaseManager.getInstance(context).query("Uploaded = 0 AND logLevel >= ?", new String[]{level}, OLDEST_FIRST, count);
    }

    /**
     * The newest row of the event id, uploaded or not; null when there is none.
     */
    public BaseBean queryLatestBean(Context context, String eventId) {
        List<BaseBean> beans = BiliDataBaseManager.getInstance(context).query("eventId = ?", new String[]{eventId}, "logTime DESC, logid DESC", 1);
        return beans.isEmpty() ? null : beans.get(0);
    }
}
