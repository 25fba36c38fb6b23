package com.base.track.http;

import java.io.IOException;

import okhttp3.Response;

public class StringConvert {

    /**
     * Reads the whole body as a string; an answer without a body gives "".
     */
    public String convertResponse(Response response) throws IOException {
        if (response.body() == null) {
            return "";
        }
        return response.body().string();
    }
}
