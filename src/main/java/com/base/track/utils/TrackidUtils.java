package com.base.track.utils;

import com.base.track.Track;

import java.util.UUID;

public class TrackidUtils {

    /**
     * Starts a new trace: every row stored from now on carries this id.
     */
    public static void buildTrackId() {
        Track.track_id = UUID.randomUUID().toString().replace("-", "");
    }
}
