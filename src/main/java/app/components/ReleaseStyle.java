/*
 * A null value means unset. whenAvailable either queues the subscriber or, once a value exists,
 * resolves it at once. set stores the value, throws IllegalStateException on a second call, and
 * resolves the queued subscribers.
 */
package app.components;

import app.inject.DeferredProvider;

import deferred.Deferred;

import java.util.ArrayList;
import java.util.List;

/**
 * A value set at most once; subscribers that came before it run when it is set, later ones at
 * once.
 */
public final class ReleaseStyle<T> implements DeferredProvider<T>, Deferred<T> {
    private T value;
    private final List<Subscriber> subscribers = new ArrayList<>();

    @Override
    public void whenAvailable(Subscriber subscriber) {
        T current;
        synchronized (this) {
            current = value;
            if (current == null) {
                subscribers.add(subscriber);
                return;
            }
        }
        // Called outside the lock, so a slow subscriber does not hold up other threads.
        subscriber.onResolved(() -> current);
    }

    public void set(T newValue) {
        List<Subscriber> waiting;
        synchronized (this) {
            if (value != null) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            value = newValue;
            // Copied and cleared under the lock, so each queued subscriber is resolved once and
            // later ones take the immediate path.
            waiting = new ArrayList<>(subscribers);
            subscribers.clear();
        }
        for (Subscriber subscriber : waiting) {
            subscriber.onResolved(() -> newValue);
        }
    }
}
