/*
 * Builds one speed-change analytics event from the current playback, the rate given at
 * construction and the looked-up series info, then sends it. Nothing is sent when no playback is
 * current.
 */
package no.rensavo.data.common.analytics

import java.math.BigDecimal

internal class AdjustSpeedLogger(
    private val tracker: BeatEventTracker,
    private val rate: Float,
) {
    suspend operator fun invoke() {
        val playbackState = tracker.observeCurrentPlayback() ?: return

        val rateValue = rate
        val bookInfo = tracker.lookupBookInfo(playbackState)

        // Building the BigDecimal from the Float's decimal string turns 1.1f into BigDecimal 1.1
        // rather than its exact binary value 1.10000002384185791015625.
        val event = Event.AdjustSpeed(
            playbackRate = BigDecimal(rateValue.toString()),
            narratorId = playbackState.mainNarrator?.id,
            narratorName = playbackState.mainNarrator?.name,
            releaseId = playbackState.release.id,
            releaseTitle = playbackState.release.title,
            isbn = tracker.extractIsbn(playbackState.externalIds),
            genres = tracker.joinValues(playbackState.genres),
            authorId = playbackState.mainAuthor?.id,
            authorName = playbackState.mainAuthor?.name,
            seriesId = bookInfo?.id,
            seriesTitle = bookInfo?.name,
        )

        tracker.sendEvent(event)
    }
}
