/*
 * Runs at app start as an Initializer: it reads the OneSignal switch and application key from
 * SettingsStore, starts the SDK, registers the click listener, then launches user tracking on the
 * tracker's own coroutine scope. When the switch is off, nothing is set up and only a log line is
 * written.
 */
package app.onesignal

import android.app.Application
import app.settings.SettingsStore
import app.initializers.Initializer
import com.onesignal.OneSignal
import data.onesignal.OneSignalUserTracker
import javax.inject.Inject
import kotlinx.coroutines.launch
import sdk.logging.logDebug
import sdk.logging.logInfo

/**
 * Initializes OneSignal if the feature is enabled in the settings. Adds the default notification
 * click listener to handle notification click events.
 */
class OneSignalInitializer @Inject constructor(
    private val settings: SettingsStore,
    private val notificationClickListener: OneSignalNotificationClickListener,
    private val oneSignalUserTracker: OneSignalUserTracker,
) : Initializer {

  override fun initialize(app: Application) {
    if (settings.getBooleanValue("onesignal.enabled")) {
      logDebug { "Initializing OneSignal" }
      val appId = settings.getStringValue("onesignal.application.key")
      // Stops startup with an IllegalStateException rather than starting the SDK with an empty
      // key.
      check(!appId.isBlank()) {
        "onesignal.enabled is true but onesignal.application.key is missing or blank"
      }
      OneSignal.initWithContext(app, appId)
      OneSignal.Notifications.addClickListener(notificationClickListener)
      oneSignalUserTracker.scope.launch {
        oneSignalUserTracker.init()
      }
    } else {
      logInfo { "Onesignal is not enabled for senja.release" }
    }
  }

  override val priority: Int = 30000000
}
