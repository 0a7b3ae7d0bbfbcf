/*
 * DeepLinkCoroutine turns an incoming link Uri into a navigation destination and emits it on the
 * view model's deepLinkAction flow. When a resolver is available, its verdict picks the kind of
 * destination. Without one, every link is read as a release details link.
 */
package app.root

import android.net.Uri
import app.deeplink.DeepLinkAction
import app.deeplink.DeepLinkError
import app.deeplink.DeepLinkResolution
import app.navigation.NavDestination
import kotlin.jvm.optionals.getOrNull
import sdk.logging.logError
import sdk.logging.logVerbose

class DeepLinkCoroutine(private val viewModel: RootViewModel, private val uri: Uri) {

    suspend fun run() {
        with(viewModel) {
            eventTracker.logVerbose { "Deep link from Intent has been received: '$uri'" }
            // The resolver is an optional value, and getOrNull turns an absent one into null.
            val deepLinkResolver = eventTracker.resolver.getOrNull()
            eventTracker.logVerbose(DeepLinkResolution(deepLinkResolver))
            val action = if (deepLinkResolver != null) {
                when (deepLinkResolver.resolve(uri)) {
                    // The last path segment is taken as the release id; a path ending in
                    // /release/42 gives ShowReleaseDetails("42"). A Uri with no path segments
                    // yields no action.
                    DeepLinkAction.SHOW_DETAILS -> uri.lastPathSegment
                        ?.let<String, NavDestination.ShowReleaseDetails>(NavDestination::ShowReleaseDetails)

                    // The web view receives the whole Uri, not just a segment of it.
                    DeepLinkAction.OPEN_WEB_VIEW -> NavDestination.ShowWebView(uri)
                    // An ERROR result is logged and produces no destination, so nothing is
                    // emitted.
                    DeepLinkAction.ERROR -> {
                        eventTracker.logError(DeepLinkError)
                        null
                    }
                }
            } else {
                // Without a resolver, the link is read as release details in the same way as
                // SHOW_DETAILS.
                uri.lastPathSegment
                    ?.let<String, NavDestination.ShowReleaseDetails>(NavDestination::ShowReleaseDetails)
            }
            // emit may suspend until the flow accepts the value; a null action skips the emit
            // entirely.
            action?.let { deepLinkAction.emit(it) }
        }
    }
}

/** Run by RootActivity for the link of a launching or new intent. */
suspend fun RootViewModel.deepLinkCoroutine(uri: Uri) = DeepLinkCoroutine(this, uri).run()
