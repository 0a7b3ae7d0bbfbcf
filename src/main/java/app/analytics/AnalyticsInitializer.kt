/*
 * Starts the event tracker at app start-up only when remote config turns event tracking on,
 * passing it the API key read from that same config.
 */
package app.analytics

import android.app.Application
import config.RemoteConfig
import sdk.logging.logInfo
import app.initializers.Initializer
import no.rensavo.data.common.analytics.EventTracker

class AnalyticsInitializer(private val eventTracker: EventTracker, private val config: RemoteConfig) : Initializer {
    override val priority: Int
        get() = 40000000

    override fun initialize(app: Application) {
        // When the flag is off, the tracker is never initialized and only a log line is written.
        if (config.getBooleanValue("analytics.eventTrackingEnabled")) {
            val apiKey = config.getStringValue("analytics.amplitude.apiKey")
            eventTracker.initialize(app, apiKey)
        } else {
            logInfo(this) { "Skipping EventTracker init" }
        }
    }
}
