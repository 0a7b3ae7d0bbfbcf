/*
 * Log text with a local file item's location, read only when invoked.
 */
package app.playback

import player.engine.PlaybackEngineItem

class LocalFilePlaybackMessage(private val item: PlaybackEngineItem) : () -> String {
    override fun invoke(): String {
        return "Playing local file: ${item.location}"
    }
}
