package app.crashreport.common;

import app.crashreport.settings.SettingsProvider;

import java.util.concurrent.Callable;

/**
 * Starts the crash reporter: from then on an uncaught exception is recorded by the controller
 * before the handler that was there before runs.
 */
public final class CoreInitCallable implements Callable<Void> {
    public final CrashReportController controller;
    public final SettingsProvider settingsProvider;

    public CoreInitCallable(CrashReportController controller, SettingsProvider settingsProvider) {
        this.controller = controller;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Void call() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            controller.record(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        return null;
    }
}
