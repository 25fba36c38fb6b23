package com.base.track.http;

import okhttp3.Response;

/**
 * What Request.execute reports to: convertResponse runs first on OkHttp's thread, then onSuccess
 * or onError.
 */
public interface Callback {

    Object convertResponse(Response response) throws Throwable;

    void onSuccess(String result);

    void onError(Exception e);
}
