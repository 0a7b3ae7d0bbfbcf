/*
 * Runs the callable once and settles the task source with its outcome: the returned value as the
 * result, or the thrown Exception as the exception.
 */
package app.crashreport.common;

import app.tasks.PendingTaskSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs a callable and hands its result, or what it threw, to a task source. */
public final class CallTaskRunnable implements Runnable {
    public final Callable callable;
    public final Executor executor;
    public final PendingTaskSource taskSource;

    public CallTaskRunnable(Callable callable, Executor executor, PendingTaskSource taskSource) {
        this.callable = callable;
        this.executor = executor;
        this.taskSource = taskSource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Only Exception is caught; an Error thrown by the callable leaves the task source
        // unsettled and propagates out of run.
        try {
            taskSource.setResult(callable.call());
        } catch (Exception e) {
            taskSource.setException(e);
        }
    }
}
