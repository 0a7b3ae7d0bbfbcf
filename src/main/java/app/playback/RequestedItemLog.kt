/*
 * Builds a log message that identifies the requested item by the handler's item hash.
 */
package app.playback

import player.engine.PlaybackEngineItem

internal class RequestedItemLog(
    private val handler: ExoPlayerPlaybackHandler,
    private val item: PlaybackEngineItem,
) :
    () -> String {
    override fun invoke() = "Requested playback for item ${handler.itemHash(item)}"
}
