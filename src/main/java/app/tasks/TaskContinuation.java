package app.tasks;

/** Runs after a task finishes, with the task. */
public interface TaskContinuation<T, R> {
    R then(PendingTask<T> task) throws Exception;
}
