package app.events

import app.deeplink.DeepLinkResolver
import app.media.model.EntityType
import java.util.Optional

/**
 * Tracks the app's incoming events (deep links, notification clicks); [resolver] decides how a link
 * opens, if the app has one, and [analytics] hears of the notifications opened.
 */
class EventTracker(
    val resolver: Optional<DeepLinkResolver> = Optional.empty(),
    private val analytics: no.rensavo.data.common.analytics.EventTracker? = null,
) {
    /** A notification clicked; analytics gets it when it names what it opens. */
    fun trackNotificationClick(entityId: String?, entityType: EntityType?) {
        if (entityId != null && entityType != null) analytics?.logOpenPushNotification(entityId, entityType)
    }
}
