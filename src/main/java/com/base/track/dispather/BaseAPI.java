/*
 * The public reporting surface: one method per event kind in three families (native, H5 and
 * Flutter), plus login, OAID and auto-track calls. Every report method takes the same leading
 * arguments: a force-upload flag, page name, event id, model name and log level. Each also takes
 * an extension map of extra string fields.
 */
package com.base.track.dispather;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * What an app calls on Track.getInstance().
 */
public interface BaseAPI {

    void reportClickEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void reportPageViewEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    /**
     * Only the exposure calls add a start time and an end time after the extension map.
     */
    void reportExposureEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension, long startTime, long endTime);

    void reportSystemEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void reportClickH5Event(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    /**
     * The H5 page-view and exposure calls add the page title and URL; H5 click and the native
     * calls do not.
     */
    void reportPageViewH5Event(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, String title, String url, Map<String, String> extension);

    void reportCustomEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void reportExposureH5Event(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, String title, String url, Map<String, String> extension, long startTime, long endTime);

    /**
     * The Flutter calls take the same arguments as their native counterparts, including the two
     * times on exposure.
     */
    void reportFlutterClickEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void reportFlutterPvEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void reportFlutterExposureEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension, long startTime, long endTime);

    void reportFlutterCustomEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void reportFlutterSystemEvent(boolean isForceUpload, String page_name, String event_id, String model_name, String logLevel, Map<String, String> extension);

    void trackLogin(String user_id);

    void getOaid(Context context);

    /**
     * Takes a free-form event name with its properties as JSON, unlike the fixed-argument report
     * calls.
     */
    void autoTrack(String event, JSONObject propertyJson);

    boolean isAutoTrackEnabled();
}
