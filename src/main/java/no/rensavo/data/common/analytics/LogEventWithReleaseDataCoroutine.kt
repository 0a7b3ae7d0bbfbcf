/*
 * Sends one analytics event built from release data: the first search result for eventName is
 * paired with its looked-up book info and passed to the caller's block, whose Event is sent.
 */
package no.rensavo.data.common.analytics

import kotlinx.coroutines.flow.first
import app.media.model.ReleaseBundle
import app.media.model.Series
import release.SearchParams
import app.session.SessionTokenProvider

class LogEventWithReleaseDataCoroutine(
    private val tracker: BeatEventTracker,
    private val eventName: String,
    private val block: suspend (ReleaseBundle, Series) -> Event
) {
    suspend fun run() {
        // The cast throws ClassCastException if userProvider is not a SessionTokenProvider.
        val tokenProvider = tracker.userProvider as SessionTokenProvider
        val releaseBundle = tracker.cacheStore
            .observeSearchResults(
                eventName,
                tokenProvider.getSession(),
                SearchParams(includeSeries = true, includeContributors = true)
            )
            .first()

        // No search result means no event is sent.
        if (releaseBundle == null) {
            return
        }

        val book = tracker.lookupBookInfo(releaseBundle)

        val event = block(releaseBundle, book)
        tracker.sendEvent(event)
    }
}
