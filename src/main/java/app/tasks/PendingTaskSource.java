/*
 * Holds a task's outcome in volatile fields, written by the setters and readable from any thread.
 */
package app.tasks;

/** Completes a PendingTask with a result or an exception. */
public final class PendingTaskSource<T> implements PendingTask<T> {
    private volatile boolean complete;
    private volatile Exception exception;
    private volatile T result;

    public void setResult(T result) {
        this.result = result;
        // Set after the value, so a reader that sees complete also sees the result.
        complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }

    @Override
    public boolean isSuccessful() {
        // False until a setter runs; a non-null exception keeps it false even after setResult.
        return complete && exception == null;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
