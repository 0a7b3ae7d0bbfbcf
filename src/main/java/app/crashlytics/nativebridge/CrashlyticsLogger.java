/*
 * Gates log calls under the FirebaseCrashlytics tag by Android priority, with one shared instance
 * exposed to callers.
 */
package app.crashlytics.nativebridge;

import android.util.Log;

public final class CrashlyticsLogger {
    public static final CrashlyticsLogger instance = new CrashlyticsLogger();

    // Levels from INFO (4) upward are always logged
    public final boolean shouldLog(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public final void debug(String message) {
        if (shouldLog(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public final void verbose(String message) {
        if (shouldLog(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public final void warning(String message, Exception e) {
        // Priority 5 is at least 4, so warnings are always written, while debug (3) and verbose
        // (2) depend on isLoggable for the tag.
        if (shouldLog(5)) {
            Log.w("FirebaseCrashlytics", message, e);
        }
    }
}
