package app.background;

import D7.y_2;

import I7.d_2;

/**
 * Runs background services; the reschedule flag is set and read on its own.
 */
public interface BackgroundRunner {
    Object runBackgroundServices(d_2<? super y_2> $completion);

    boolean cancelRunBackgroundServices();

    void setNeedsJobReschedule(boolean needsJobReschedule);

    boolean getNeedsJobReschedule();
}
