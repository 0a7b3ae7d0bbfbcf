/*
 * One-off events that the chapter dialog turns into dialogs or error display. Only
 * StreamOnWifiWarningEvent carries the data needed to confirm streaming afterwards.
 */
package app.release.toc

import no.rensavo.presentation.common.error.ViewError

sealed interface ReleaseTocEvent {
    data object ReleaseAccessErrorEvent : ReleaseTocEvent

    data object OnlineAccessErrorEvent : ReleaseTocEvent

    data class StreamOnWifiWarningEvent(val releaseId: String, val position: Int) : ReleaseTocEvent

    data class ViewErrorEvent(val error: ViewError) : ReleaseTocEvent

    data object LoginNavigationEvent : ReleaseTocEvent
}
