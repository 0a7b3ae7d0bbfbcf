/*
 * Contract for running background services as a suspend call, cancelling them, and tracking a
 * job-reschedule flag.
 */
package app.background;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BackgroundRunner {
    Object runBackgroundServices(Continuation<? super Unit> $completion);

    boolean cancelRunBackgroundServices();

    void setNeedsJobReschedule(boolean needsJobReschedule);

    boolean getNeedsJobReschedule();
}
