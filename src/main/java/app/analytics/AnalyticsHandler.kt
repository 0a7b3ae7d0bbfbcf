package app.analytics

import android.os.SystemClock
import sdk.logging.logInfo

/**
 * Local usage sessions: [schedule] opens one, [cancel] closes it and logs how long it lasted.
 * Nothing leaves the device.
 */
class AnalyticsHandler {

    private var sessionStart: Long? = null

    var sessionCount = 0
        private set

    /** Opens a session, unless one is already open. */
    @Synchronized
    fun schedule() {
        if (sessionStart == null) {
            sessionStart = SystemClock.elapsedRealtime()
            sessionCount++
            logInfo { "Analytics session $sessionCount started" }
        }
    }

    /** Closes the open session, if any. */
    @Synchronized
    fun cancel() {
        val start = sessionStart ?: return
        sessionStart = null
        logInfo { "Analytics session $sessionCount ended after ${SystemClock.elapsedRealtime() - start} ms" }
    }
}
