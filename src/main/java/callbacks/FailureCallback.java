package callbacks;

/** Told when a task ends this way. */
public interface FailureCallback {
    void onFailure(Exception error);
}
