package app.events

import app.deeplink.DeepLinkResolver
import java.util.Optional

/**
 * Tracks the app's incoming events (deep links); [resolver] decides how a link opens, if the app
 * has one.
 */
class EventTracker(val resolver: Optional<DeepLinkResolver> = Optional.empty())
