/*
 * Sends one event to the tracker's client with its non-null properties as a JSON object, or with
 * null properties when none remain.
 */
package app.analytics

import kotlinx.coroutines.CoroutineScope
import no.rensavo.data.common.analytics.BeatEventTracker
import no.rensavo.data.common.analytics.Event
import org.json.JSONObject
import sdk.logging.logDebug

internal fun recordEvent(scope: CoroutineScope, event: Event, tracker: BeatEventTracker) {
    // Null values are dropped, so {a=1, b=null} becomes {a=1}.
    val std = buildMap {
        event.toMap(tracker.moshi).forEach { (key, value) ->
            value?.let { put(key, it) }
        }
    }
    logDebug(scope) {
        "Recording event: ${event.name}: $std"
    }

    if (std.isNotEmpty()) {
        tracker.client.logEvent(event.name, JSONObject(std))
    } else {
        tracker.client.logEvent(event.name, null)
    }
}
