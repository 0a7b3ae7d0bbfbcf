package app.progress4

import java.time.OffsetDateTime
import player.engine.PlaybackEngineItem

/**
 * One position report for a playback item, with when it changed and why it was sent.
 */
data class ProgressDispatchInfo(
    val item: PlaybackEngineItem,
    val dateChanged: OffsetDateTime,
    val positionMillis: Long,
    val dispatchReason: ProgressDispatchReason
) {
    /** One field a line, each indented by the given number of spaces, for the log. */
    fun asString(indent: Int): String = " ".repeat(indent).let { pad ->
        "ProgressDispatchInfo(\n${pad}item=$item\n${pad}dateChanged=$dateChanged\n${pad}positionMillis=$positionMillis\n${pad}dispatchReason=$dispatchReason\n)"
    }
}
