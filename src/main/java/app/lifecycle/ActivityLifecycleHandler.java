package app.lifecycle;

/** Told when an activity becomes the current one or stops. */
public interface ActivityLifecycleHandler {
}
