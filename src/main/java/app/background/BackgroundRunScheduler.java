package app.background;

import D7.y_2;

import I7.d_2;

/**
 * Schedules background runs; the delay is a boxed Long, so it may be null.
 */
public interface BackgroundRunScheduler {
    Object backgroundRun(d_2<? super y_2> $completion);

    Long getScheduleBackgroundRunIn();
}
