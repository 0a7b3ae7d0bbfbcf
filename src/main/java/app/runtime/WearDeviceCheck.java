package app.runtime;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Decides whether the app runs on a wearable. Each system-feature lookup is cached in a static
 * field, so the package manager is queried at most once per flag.
 */
public final class WearDeviceCheck {

    /**
     * Null means the feature has not been queried yet. Once set, the value is reused for the rest
     * of the process.
     */
    public static Boolean cachedFlagC;
    public static Boolean cachedFlagD;
    public static Boolean cachedExtraFlag;
    public static Boolean cachedOtherFlag;

    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isWearDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        if (cachedFlagC == null) {
            // Check for the watch system feature
            boolean hasWearFeature = pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
            cachedFlagC = hasWearFeature;
        }
        if (cachedFlagC) {
            return true;
        }

        if (cachedFlagD == null) {
            // Check for the "cn.google" system feature
            boolean hasCnGoogleFeature = context.getPackageManager()
                    .hasSystemFeature("cn.google");
            cachedFlagD = hasCnGoogleFeature;
        }
        if (cachedFlagD) {
            // Below Android 8.0 the feature alone decides; from 8.0 on, API level 30 or newer is also required
            boolean isOreoOrNewer = ApiLevelCheck.isOreoOrLater();
            boolean isWear3OrNewer = android.os.Build.VERSION.SDK_INT >= 30;

            if (!isOreoOrNewer || isWear3OrNewer) {
                return true;
            }
        }

        return false;
    }

}
