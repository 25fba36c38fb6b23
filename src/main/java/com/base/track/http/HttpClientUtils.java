/*
 * Holds one lazily created shared instance and a Handler on the main Looper that init() creates.
 * doRequest only wraps a URL in a new Request builder.
 */
package com.base.track.http;

import android.os.Handler;
import android.os.Looper;

public class HttpClientUtils {

    private static HttpClientUtils mInstance;
    private Handler mDelivery;

    public static HttpClientUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }


    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * Must run before getDelivery() is used; until then it returns null.
     */
    public void init() {
        mDelivery = new Handler(Looper.getMainLooper());
    }


    public static Request doRequest(String url) {
        return new Request(url);
    }
}
