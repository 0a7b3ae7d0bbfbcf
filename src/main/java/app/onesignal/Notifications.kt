package app.onesignal

import android.content.Context
import config.RemoteConfig

/**
 * Push notification settings; [featureFlags] says which notification features are switched on.
 */
class Notifications(val featureFlags: FeatureFlags) {

    /**
     * Notification feature switches by name ("onesignal.enabled"), read from the app's
     * configuration; a switch never set is off.
     */
    class FeatureFlags(context: Context) {
        private val config = RemoteConfig(context)

        fun isEnabled(name: String): Boolean = config.getBooleanValue(name)
    }
}
