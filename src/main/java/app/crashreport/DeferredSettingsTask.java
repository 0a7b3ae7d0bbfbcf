/*
 * When enabled, call() hands a CoreInitCallable for the controller and settings provider to the
 * controller's own executor, wrapped in a CallTaskRunnable with a new PendingTaskSource. It
 * returns null at once without waiting for that work. When disabled it schedules nothing and also
 * returns null.
 */
package app.crashreport;

import app.crashreport.common.CallTaskRunnable;
import app.crashreport.common.CoreInitCallable;
import app.crashreport.common.CrashReportController;
import app.crashreport.common.SharedExecutors;
import app.crashreport.settings.SettingsProvider;
import app.tasks.PendingTaskSource;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class DeferredSettingsTask implements Callable {
    public final boolean enabled;
    public final CrashReportController controller;
    public final SettingsProvider settingsProvider;

    public DeferredSettingsTask(boolean enabled, CrashReportController crashReportController, SettingsProvider settingsProvider) {
        this.enabled = enabled;
        this.controller = crashReportController;
        this.settingsProvider = settingsProvider;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // With enabled false nothing is scheduled, so the core init callable never runs for this
        // task.
        if (this.enabled) {
            CrashReportController crashReportController = this.controller;
            SettingsProvider provider = this.settingsProvider;
            CoreInitCallable initCallable = new CoreInitCallable(crashReportController, provider);
            ExecutorService defaultExecutor = SharedExecutors.defaultExecutor;
            PendingTaskSource taskSource = new PendingTaskSource<>();
            ExecutorService executor = crashReportController.executor;
            // The runnable receives the same executor it is queued on and the fresh task source;
            // call() keeps no reference to the source, so its caller cannot learn when or how the
            // init finished.
            executor.execute(new CallTaskRunnable(initCallable, executor, taskSource));
            return null;
        }
        return null;
    }
}
