package com.base.track.http;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * Gives the reason a URL can't be sent, or null when it can.
     */
    public static Exception checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return new IllegalArgumentException("url is empty");
        }
        if (HttpUrl.parse(url) == null) {
            return new IllegalArgumentException("url is invalid: " + url);
        }
        return null;
    }

    /**
     * isJson true sends the params as one JSON object, false as a form.
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean isJson) {
        if (isJson) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }

    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * Posts to the main thread; HttpClientUtils.init must have run.
     */
    public static void runOnUiThread(Runnable runnable) {
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }

    public static boolean httpOk(int code) {
        return code >= 200 && code < 300;
    }
}
