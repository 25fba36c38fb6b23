package com.base.track.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every request starts from. When the system property
 * track.collector holds a base URL (for example http://127.0.0.1:8089), each request goes to that
 * scheme, host and port instead, with its own path and query.
 */
public class HttpConfig {

    public static final String COLLECTOR_PROPERTY = "track.collector";
    private static HttpConfig mInstance;
    private final OkHttpClient httpClient;

    private HttpConfig() {
        httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request();
                String collector = System.getProperty(COLLECTOR_PROPERTY);
                HttpUrl base = TextUtils.isEmpty(collector) ? null : HttpUrl.parse(collector);
                if (base != null) {
                    HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
    }

    public static HttpConfig getInstance() {
        if (mInstance == null) {
            synchronized (HttpConfig.class) {
                if (mInstance == null) {
                    mInstance = new HttpConfig();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
