/*
 * Builds and sends one asynchronous POST request through OkHttp. The builder methods collect
 * headers, parameters or a ready-made body, and a timeout, and each returns this so calls can be
 * chained. execute() checks the URL, builds the body, attaches the headers and derives a client
 * with per-request timeouts from the shared HttpConfig client. It then reports the outcome through
 * Callback: errors are posted with HttpUtils.runOnUiThread, while onSuccess runs on the OkHttp
 * thread.
 */
package com.base.track.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Request {

    /**
     * When set, this body is sent as is and mParams is ignored.
     */
    private transient RequestBody requestBody;

    /**
     * post 请求时的请求参数
     */
    private Map<String, Object> mParams = new HashMap<String, Object>();

    /**
     * 请求头的参数
     */
    private Map<String, String> mHeaders = new HashMap<String, String>();

    /**
     * 请求地址
     */
    private String url;

    /**
     * 请求超时时间（秒）
     */
    private transient long customTimeout = 5L;

    public Request(String url) {
        this.url = url;
    }

    public Request setTimeout(long timeout) {
        this.customTimeout = timeout;
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }


    /**
     * 设置头部
     *
     * @param key
     * @param value
     */
    public Request setHeaders(String key, String value) {
        // A key that is already present has its value replaced.
        mHeaders.put(key, value);
        return this;
    }

    public Request setHeaders(Map<String, String> params) {
        mHeaders.putAll(params);
        return this;
    }

    /**
     * 根据key移除头部 如果key不存在那么则无效
     */
    public Request removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    /**
     * 移除所有头部
     */
    public Request removeAllHeaders() {
        mHeaders.clear();
        return this;
    }

    /**
     * The typed overloads only limit what can enter the map. How each value is encoded is left to
     * HttpUtils.generateRequestBody, and a repeated key keeps the last value.
     */
    public Request setParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Integer value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Long value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * Entries from the given map replace existing parameters with the same key.
     */
    public Request setParams(Map<String, Object> params) {
        mParams.putAll(params);
        return this;
    }

    /**
     * 根据key移除参数 如果key不存在那么则无效
     */
    public Request removeParams(String key) {
        mParams.remove(key);
        return this;
    }

    /**
     * 移除所有参数
     */
    public Request removeAllParams() {
        mParams.clear();
        return this;
    }

    public void execute(final Callback callback) {
        // An invalid URL makes execute return without calling the callback, so neither onSuccess
        // nor onError fires.
        Exception exception = HttpUtils.checkUrl(url);
        if (exception != null) {
            return;
        }

        RequestBody requestBody = generateRequestBody();
        okhttp3.Request request = generateRequest(requestBody);
        // newBuilder() keeps the base client's settings and shares its connection pool and
        // dispatcher; only the three timeouts are overridden for this call.
        OkHttpClient okHttpClient = HttpConfig.getInstance().getHttpClient().newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {//请求失败
                // The message is matched case-insensitively. For example, "Canceled" passes the
                // original exception to onError, while any other IOException, or one with an empty
                // message, becomes a generic "IOException" exception.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } else {
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception("IOException"));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // convertResponse runs before the status check, so the body is read even for
                    // error codes. A null result makes toString() throw, which lands in the catch
                    // below.
                    final Object data = callback.convertResponse(response);
                    final String result = data.toString();
                    final int httpCode = response.code();
                    if (HttpUtils.httpOk(httpCode)) {//请求成功
                        // Not posted to the UI thread; onSuccess runs on the OkHttp callback
                        // thread. Anything it throws is caught below and turns into an onError
                        // call.
                        callback.onSuccess(result);
                    } else {
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new Exception("http state error: " + httpCode));
                            }
                        });
                    }
                } catch (final Throwable e) {//请求失败
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception("unknown exception"));
                        }
                    });
                }
            }
        });
    }


    private RequestBody generateRequestBody() {
        // An explicit body takes precedence over the collected parameters.
        if (requestBody != null) {
            return requestBody;
        }
        return HttpUtils.generateRequestBody(mParams, true);
    }

    private okhttp3.Request generateRequest(RequestBody requestBody) {
        okhttp3.Request.Builder requestBuilder = HttpUtils.appendHeaders(new okhttp3.Request.Builder(), mHeaders);
        // Every request goes out as POST, whatever body it carries.
        return requestBuilder.post(requestBody).url(url).build();
    }

}
