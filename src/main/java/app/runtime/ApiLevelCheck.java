package app.runtime;

/**
 * Utility class for checking Android API levels.
 */
public final class ApiLevelCheck {
    
    /**
     * Checks if the current Android version is Android 8.0 (API level 26) or later.
     * 
     * @return true if running on Android 8.0+, false otherwise
     */
    public static boolean isOreoOrLater() {
        // VERSION_CODES.O is 26, so API 26 itself counts as Oreo or later.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }
}
