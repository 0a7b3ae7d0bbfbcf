package deferred;

/** A value that becomes available later; subscribers run once it is there. */
public interface Deferred<T> {
    void whenAvailable(Subscriber subscriber);

    interface Subscriber {
        void onResolved(Completion completion);
    }
}
