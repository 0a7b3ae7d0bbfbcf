package app.playback

import app.engine.PlaybackEngineItem

internal class RequestedItemLog(
    private val handler: PlaybackController,
    private val item: PlaybackEngineItem,
) :
    () -> Any {
    /**
     * Hashes the requested item, not the current one, so the two can differ.
     */
    override fun invoke() = "Requested playback for item ${handler.itemHash(item)}"
}
