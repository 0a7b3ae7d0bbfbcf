/*
 * Sends a SnoozeTimer event with the chosen minute count and details of the current playback:
 * author, narrator, release, ISBN and joined genres. Nothing is sent when there is no current
 * playback.
 */
package no.rensavo.data.common.analytics

class LogSnoozeTimerCoroutine(
    private val tracker: BeatEventTracker,
    private val minutes: Int,
) {
    suspend fun run() {
        val bundle = tracker.observeCurrentPlayback()

        if (bundle == null) {
            return
        }

        // Author and narrator may be missing, which leaves their id and name fields null.
        val author = bundle.mainAuthor
        val narrator = bundle.mainNarrator
        val release = bundle.release
        val isbn = tracker.extractIsbn(bundle.externalIds)
        val genres = tracker.joinValues(bundle.genres)
        val event = Event.SnoozeTimer(
            timeInterval = minutes,
            authorId = author?.id,
            authorName = author?.name,
            narratorId = narrator?.id,
            narratorName = narrator?.name,
            releaseId = release.id,
            releaseTitle = release.title,
            isbn = isbn,
            genres = genres,
        )

        tracker.sendEvent(event)
    }
}
