package app.threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory that assigns the specified name to the threads it creates,
 * and adds an index.
 * See NamedThreadFactory for a fixed name.
 */
public final class CountingThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String namePrefix;
    public final AtomicInteger threadCount = new AtomicInteger();

    public CountingThreadFactory(String name) {
        this.delegate = Executors.defaultThreadFactory();
        this.namePrefix = name;
    }

    /**
     * AtomicInteger keeps indices distinct under concurrent calls; with prefix "io" the names are
     * "io[0]", "io[1]", and so on.
     */
    @Override public final Thread newThread(Runnable r) {
        r = new PriorityRunnable(r);
        Thread t = delegate.newThread(r);
        // This replaces the name the default factory assigned.
        t.setName(namePrefix + "[" + threadCount.getAndIncrement() + "]");
        return t;
    }
}
