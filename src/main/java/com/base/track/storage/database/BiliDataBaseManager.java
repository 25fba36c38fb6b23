/*
 * Owns the SQLite file track.db with its single track_log table, created at version 1, and maps
 * BaseBean objects to rows and back. insert writes a new row and gives the bean its id; update and
 * updateList flag rows as uploaded by logid; query reads rows into fresh beans for DbDataHelper.
 * One instance serves the process, built from the application context of the first caller.
 */
package com.base.track.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The event database: one table, one row per stored event. The context of the first call is kept.
 */
public class BiliDataBaseManager extends SQLiteOpenHelper {

    /**
     * Package-visible so DbDataHelper can count rows in the same table.
     */
    static final String TABLE = "track_log";
    private static BiliDataBaseManager mInstance;

    private BiliDataBaseManager(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would call onUpgrade and leave
        // the existing table exactly as it is.
        super(context, "track.db", null, 1);
    }

    public static BiliDataBaseManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BiliDataBaseManager.class) {
                if (mInstance == null) {
                    mInstance = new BiliDataBaseManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans live in INTEGER columns; putting a Boolean into ContentValues writes 1 or 0,
        // which query turns back into a boolean with != 0.
        db.execSQL("CREATE TABLE " + TABLE + " (logid INTEGER PRIMARY KEY AUTOINCREMENT, trackDetail TEXT,"
                + " eventId TEXT, pageName TEXT, logType TEXT, user_id TEXT, deviceInfo TEXT, logLevel TEXT,"
                + " trace_id TEXT, server_id TEXT, game_id TEXT, sdk_ver TEXT, app_id TEXT, model_name TEXT,"
                + " is_focus INTEGER, trackSn INTEGER, Uploaded INTEGER, isWrite INTEGER, logTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a new row and gives the bean its logid.
     */
    public void insert(BaseBean bean) {
        // logid is left out so AUTOINCREMENT assigns it.
        ContentValues row = new ContentValues();
        row.put("trackDetail", bean.trackDetail);
        row.put("eventId", bean.eventId);
        row.put("pageName", bean.pageName);
        row.put("logType", bean.logType);
        row.put("user_id", bean.user_id);
        row.put("deviceInfo", bean.deviceInfo);
        row.put("logLevel", bean.logLevel);
        row.put("trace_id", bean.trace_id);
        row.put("server_id", bean.server_id);
        row.put("game_id", bean.game_id);
        row.put("sdk_ver", bean.sdk_ver);
        row.put("app_id", bean.app_id);
        row.put("model_name", bean.model_name);
        row.put("is_focus", bean.is_focus);
        row.put("trackSn", bean.trackSn);
        row.put("Uploaded", bean.Uploaded);
        row.put("isWrite", bean.isWrite);
        row.put("logTime", bean.logTime);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // bean.logid.
        bean.logid = getWritableDatabase().insert(TABLE, null, row);
    }

    /**
     * Marks the row uploaded.
     */
    public void update(BaseBean bean) {
        ContentValues row = new ContentValues();
        // Only the Uploaded column changes; every other column keeps its stored value.
        row.put("Uploaded", true);
        // Matches by logid; an id that matches no row updates zero rows without an error.
        getWritableDatabase().update(TABLE, row, "logid = ?", new String[]{String.valueOf(bean.logid)});
        // The in-memory bean is flagged too, so callers holding it see the new state without
        // reading the row again.
        bean.Uploaded = true;
    }

    public void updateList(List<BaseBean> beans) {
        SQLiteDatabase db = getWritableDatabase();
        // update fetches the same cached writable database, so its writes join this transaction.
        // endTransaction commits them together, or rolls all of them back if an exception leaves
        // the loop before setTransactionSuccessful.
        db.beginTransaction();
        try {
            for (BaseBean bean : beans) {
                update(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows that match the selection, in the given order, at most limit of them.
     */
    List<BaseBean> query(String selection, String[] args, String orderBy, int limit) {
        List<BaseBean> beans = new ArrayList<>();
        // limit goes into the LIMIT clause as text, so 50 yields at most 50 rows; a null selection
        // matches every row.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                BaseBean bean = new BaseBean();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the table.
                bean.logid = cursor.getLong(cursor.getColumnIndexOrThrow("logid"));
                bean.trackDetail = cursor.getString(cursor.getColumnIndexOrThrow("trackDetail"));
                bean.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
                bean.pageName = cursor.getString(cursor.getColumnIndexOrThrow("pageName"));
                bean.logType = cursor.getString(cursor.getColumnIndexOrThrow("logType"));
                bean.user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
                bean.deviceInfo = cursor.getString(cursor.getColumnIndexOrThrow("deviceInfo"));
                bean.logLevel = cursor.getString(cursor.getColumnIndexOrThrow("logLevel"));
                bean.trace_id = cursor.getString(cursor.getColumnIndexOrThrow("trace_id"));
                bean.server_id = cursor.getString(cursor.getColumnIndexOrThrow("server_id"));
                bean.game_id = cursor.getString(cursor.getColumnIndexOrThrow("game_id"));
                bean.sdk_ver = cursor.getString(cursor.getColumnIndexOrThrow("sdk_ver"));
                bean.app_id = cursor.getString(cursor.getColumnIndexOrThrow("app_id"));
                bean.model_name = cursor.getString(cursor.getColumnIndexOrThrow("model_name"));
                bean.is_focus = cursor.getInt(cursor.getColumnIndexOrThrow("is_focus")) != 0;
                bean.trackSn = cursor.getLong(cursor.getColumnIndexOrThrow("trackSn"));
                bean.Uploaded = cursor.getInt(cursor.getColumnIndexOrThrow("Uploaded")) != 0;
                bean.isWrite = cursor.getInt(cursor.getColumnIndexOrThrow("isWrite")) != 0;
                bean.logTime = cursor.getLong(cursor.getColumnIndexOrThrow("logTime"));
                beans.add(bean);
            }
        } finally {
            // Closed in finally so the cursor is released even when a read throws.
            cursor.close();
        }
        return beans;
    }
}
