package app.crashreport.common;

import android.os.Bundle;

import app.crashreport.CrashReporterCore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.logging.LogKtKt;

/**
 * Records crashes on the device: an uncaught exception goes to the app's log (the files a problem
 * report attaches) and, as the "_ae" event, to the core's publisher. No crash service is reached.
 */
public final class CrashReportController {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final CrashReporterCore core;

    public CrashReportController(CrashReporterCore core) {
        this.core = core;
    }

    public void record(Thread thread, Throwable throwable) {
        LogKtKt.logErrorWithThrowableFor(this, throwable, () -> "Uncaught exception in thread " + thread.getName());
        Bundle params = new Bundle();
        params.putInt("fatal", 1);
        params.putLong("timestamp", System.currentTimeMillis());
        core.eventPublisher.logEvent("_ae", params);
    }
}
