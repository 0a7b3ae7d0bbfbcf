package callbacks;

/** Told when a task ends this way. */
public interface CancelCallback {
    void onCancel();
}
