package app.threads;

import android.os.Process;

/**
 * Runnable wrapper that resets the running thread to the default priority before running the delegate.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    public PriorityRunnable(Runnable runnable) {
        delegate = runnable;
    }

    @Override
    final public void run() {
        // With no thread id this call applies to the calling thread, which is the thread running
        // the delegate.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        // A null delegate fails here, not in the constructor.
        delegate.run();
    }
}
