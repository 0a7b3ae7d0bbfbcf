/*
 * Seeks the player to a position in seconds, unless the current state is ERROR. In that case it
 * logs a warning and resubmits the current item at that position instead. It logs an error when
 * there is no item id or the resubmission returns null.
 */
package playback

import app.media.model.PlaybackStatus
import sdk.logging.logError
import sdk.logging.logWarn

internal suspend fun SeekToCoroutine(
    command: ReleasePlaybackActionHandler,
    queue: ReleasePlaybackActionHandler,
    seconds: Int
) {
    val state = queue.currentState()
    if (state.status == PlaybackStatus.ERROR) {
        logWarn(queue, SeekErrorMessage)
        val itemId = state.itemId
        if (itemId == null) {
            logError(queue, SeekNoItemMessage)
            return
        }

        val resubmission = command.resubmit(itemId, false, position = seconds)
        if (resubmission == null) {
            logError(queue, SeekNoItemMessage)
        }
        // Returns without seeking, whether or not the resubmission succeeded.
        return
    }

    command.seek(seconds)
}

private object SeekErrorMessage : () -> Any {
    override fun invoke(): Any =
        "Player is in error state, performing resubmission instead of seek"
}

private object SeekNoItemMessage : () -> Any {
    override fun invoke(): Any =
        "Current item is not available"
}
