/*
 * Holds one process-wide application Context; setGlobeContext must run before getGlobeContext,
 * which otherwise throws NullPointerException.
 */
package com.base.track.constants;

import android.content.Context;

/**
 * 全局上下文，需要传递上下文的都需要用到这个
 */
public class GlobeContext {

    private static Context globeContext;

    public static Context getGlobeContext() {
        if (globeContext == null){
            throw new NullPointerException("context is null, you need init sdk first");
        }
        return globeContext;
    }

    public static void setGlobeContext(Context context) {
        // Stores the application context, not the caller's, so no Activity is retained.
        GlobeContext.globeContext = context.getApplicationContext();
    }
}
