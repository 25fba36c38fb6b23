package com.base.track.report;

/**
 * How a batch upload ended; each reschedules the timer.
 */
public interface ReportStatus {

    void reportSuccess();

    void reportFailure();
}
