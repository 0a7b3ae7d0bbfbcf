package app.crashlytics.nativebridge;

/** One session's crash data as a native bridge gives it. */
public interface CrashSession {
}
