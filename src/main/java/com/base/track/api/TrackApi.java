package com.base.track.api;

import android.text.TextUtils;

import com.base.track.Track;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Thin wrappers that fire asynchronous requests to the log collector. Results arrive only through
 * the callback.
 */
public class TrackApi {

    /**
     * 获取远程 sdk 配置
     * @param sdk_type_id sdk id
     * @param sdk_ver sdk 版本
     * @param game_id 游戏 id
     * @param game_ver 游戏版本
     * @param user_id 用户 id
     * @param udid 用户设备号
     * @param buvid 用户 buvid
     * @param ts 时间戳
     * @param stringCallback 回调
     */
    public static void getConfig(String sdk_type_id, String sdk_ver, String game_id, String game_ver, String user_id, String udid, String buvid, String ts, StringCallback stringCallback) {
        // Every argument is forwarded as given. Nothing here checks for empty or null values.
        HttpClientUtils
                .doRequest("https://log.collector.example/collector/admin/config")
                .setParams("sdk_type_id",sdk_type_id)
                .setParams("sdk_ver",sdk_ver)
                .setParams("game_id",game_id)
                .setParams("game_ver",game_ver)
                .setParams("user_id",user_id)
                .setParams("udid",udid)
                .setParams("buvid",buvid)
                .setParams("ts",ts)
                .execute(stringCallback);
    }

    /**
     * 上报数据
     * @param L_App_Id appid
     * @param L_Topic_Id topic id
     * @param L_Sign 签名
     * @param requestString 数据体
     * @param stringCallback 回调
     */
    public static void reportInfo(String L_App_Id, String L_Topic_Id, String L_Sign, String requestString, StringCallback stringCallback) {
        // Only the local copy changes, never the caller's string. For example, topic "t1" with
        // proid "p2" is sent as "t1-p2". An empty proid leaves the topic as is.
        if (!TextUtils.isEmpty(Track.proid)){
            L_Topic_Id = L_Topic_Id + "-" + Track.proid;
        }
        // The body is declared JSON UTF-8 here, while the Content-Type header below is set without
        // a charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString);
        HttpClientUtils
                .doRequest("https://log.collector.example/collector/api/report")
                .setHeaders("L-App-Id",L_App_Id)
                .setHeaders("L-Topic-Id",L_Topic_Id)
                .setHeaders("L-Sign",L_Sign)
                .setHeaders("Content-Type","application/json")
                .setHeaders("Accept","application/json")
                .setRequestBody(requestBody)
                .execute(stringCallback);
    }
}
