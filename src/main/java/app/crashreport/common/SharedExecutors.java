/*
 * Holds one single-threaded executor, so tasks submitted to it run one at a time, in submission
 * order.
 */
package app.crashreport.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Executors the crash reporter shares. */
public final class SharedExecutors {
    public static final ExecutorService defaultExecutor = Executors.newSingleThreadExecutor();
}
