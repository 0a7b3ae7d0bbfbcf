package app.crashlytics.upload;

/** What a batch of operations answered. */
public interface ExecutionResponse {
}
