package app.report

import eventlog.EventEntry
import events.EventSource
import playback.model.PlaybackItem
import player.engine.PlaybackEngineItem

/**
 * What a player report tells of its item: the track the app tagged it with and the signed-in
 * [userId]. Items without a track tag, or with nobody signed in, give no report.
 */
class PlayerReportMetadataProvider(private val userId: () -> String?) : EventSource<PlaybackEngineItem> {
    override fun map(item: PlaybackEngineItem): EventEntry? {
        val tag = item.tag as? PlaybackItem ?: return null
        val user = userId()?.takeIf { it.isNotEmpty() } ?: return null
        return EventEntry(trackId = tag.itemId, sectionId = null, positionMs = null, userId = user, context = null)
    }
}
