package app.threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that assigns the specified name to the threads it creates.
 * See CountingThreadFactory for indexed names.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String name;

    /**
     * Threads are created by the platform default factory and then renamed, so every thread from
     * one instance gets the same name.
     */
    public NamedThreadFactory(String name) {
        this.delegate = Executors.defaultThreadFactory();
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Wrapping before handing to the delegate makes the priority reset run on the new thread
        // itself.
        r = new PriorityRunnable(r);
        Thread t = delegate.newThread(r);
        t.setName(name);
        return t;
    }
}
