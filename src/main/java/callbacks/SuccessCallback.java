package callbacks;

/** Told when a task ends this way. */
public interface SuccessCallback {
    void onSuccess(Object result);
}
