package app.onesignal

import android.content.Context
import android.content.SharedPreferences

/**
 * Push notification settings; [featureFlags] says which notification features are switched on.
 */
class Notifications(val featureFlags: FeatureFlags) {

    /**
     * Notification feature switches by name, kept in the app's shared preferences; a switch
     * never set is off.
     */
    class FeatureFlags(context: Context) {
        private val preferences: SharedPreferences =
            context.getSharedPreferences("notification_features", Context.MODE_PRIVATE)

        fun isEnabled(name: String): Boolean = preferences.getBoolean(name, false)
    }
}
