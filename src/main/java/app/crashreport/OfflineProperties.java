package app.crashreport;

import app.analytics.AnalyticsClient;

import deferred.Completion;
import deferred.Deferred;

/** Once analytics is there, the core's events go to it instead of being skipped. */
public final class OfflineProperties implements Deferred.Subscriber {
    public final CrashReporterCore core;

    public OfflineProperties(CrashReporterCore core) {
        this.core = core;
    }

    @Override
    public void onResolved(Completion completion) {
        AnalyticsClient client = (AnalyticsClient) completion.get();
        core.eventPublisher = client::logEvent;
    }
}
