/*
 * Turns a player engine item into MediaMetadata. It returns null unless the payload is a TrackItem
 * with a non-null url. The title, track and disc numbers and the artwork url are copied from the
 * track.
 */
package playback

import mapping.EventSource
import player.engine.PlaybackEngineItem
import playback.model.PlaybackItem
import player.engine.TrackItem

internal class MediaMetadataMapper : EventSource<PlaybackEngineItem, MediaMetadata?> {

    override fun map(item: PlaybackEngineItem): MediaMetadata? {
        val trackInfo = item.payload as? PlaybackItem
        val track: TrackItem = (trackInfo as? TrackItem) ?: return null
        val sourceUrl = track.url ?: return null
        return MediaMetadata(
            title = track.title,
            trackNumber = track.trackNumber,
            discNumber = track.discNumber,
            sourceUrl = sourceUrl,
            artworkUrl = track.artworkUrl
        )
    }
}
