package app.tasks;

/** The outcome of a background task. */
public interface PendingTask<T> {
    boolean isSuccessful();

    Exception getException();
}
