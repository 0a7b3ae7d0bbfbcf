package app.playback

internal class SeekLog(
    private val positionMs: Long,
    private val handler: PlaybackController,
) : () -> Any {
    /**
     * The position is fixed at construction, while the item hash is read at invocation.
     */
    override fun invoke() = "Seeking to position: $positionMs (${handler.currentItem()?.let { handler.itemHash(it) }})"
}
