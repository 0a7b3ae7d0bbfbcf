/*
 * Always sends one ReportProblem event for the current playback, and any field whose status or
 * release is missing stays null.
 */
package no.rensavo.data.common.analytics

import playback.PlaybackTrack

class LogReportProblemCoroutine(private val tracker: BeatEventTracker) {
    suspend fun run() {
        val download = tracker.awaitPlaybackStatus()
        val bundle = tracker.observeSettings()
        val release = bundle?.release

        val event = Event.ReportProblem(
            playbackItemId = release?.id,
            playbackReference = download?.reference,
            playbackTitle = release?.title,
            trackName = (download?.item as? PlaybackTrack)?.name,
            trackOffset = download?.offset,
        )
        tracker.sendEvent(event)
    }
}
