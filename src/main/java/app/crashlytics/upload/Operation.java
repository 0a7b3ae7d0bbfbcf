package app.crashlytics.upload;

/** One operation of a batch. */
public interface Operation {
}
