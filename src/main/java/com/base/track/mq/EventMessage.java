/*
 * Wraps one TrackModel for the event queue; the reference is fixed at construction and returned
 * unchanged.
 */
package com.base.track.mq;

import com.base.track.model.TrackModel;

/**
 * One event waiting in EventMessageQueue.
 */
public class EventMessage {

    private final TrackModel trackModel;

    public EventMessage(TrackModel trackModel) {
        this.trackModel = trackModel;
    }

    public TrackModel getTrackModel() {
        return trackModel;
    }
}
