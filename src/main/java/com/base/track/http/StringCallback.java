/*
 * Adapts Callback so subclasses get the response body as a String: convertResponse reads it
 * through StringConvert and closes the response before returning it.
 */
package com.base.track.http;

import okhttp3.Response;

public abstract class StringCallback implements Callback {
    @Override
    public Object convertResponse(Response response) throws Throwable {
        StringConvert stringConvert = new StringConvert();
        String result = stringConvert.convertResponse(response);
        response.close();
        return result;
    }

    @Override
    public abstract void onSuccess(String result);

    @Override
    public abstract void onError(Exception e);
}
