/*
 * Toggles playback with the given source, unless the current state is ERROR. In that case it
 * resubmits the current item, resuming from the saved position when the latest progress belongs to
 * that item. It returns the resubmission result, or, when there is no item or the result is null,
 * logs and returns an error with code 2.
 */
package playback

import app.media.model.PlaybackStatus
import app.result.Result
import kotlinx.coroutines.flow.first
import sdk.logging.logError
import sdk.logging.logWarn
import tracking.PlaybackSource

internal suspend fun TogglePlaybackCoroutine(
    command: ReleasePlaybackActionHandler,
    queue: ReleasePlaybackActionHandler,
    status: PlaybackSource?
): Result<*>? {
    val state = queue.currentState()
    if (state.status == PlaybackStatus.ERROR) {
        logWarn(queue, ToggleErrorMessage)
        val progressState = queue.playbackController.progressState().first()
        // Progress for a different item gives a null position rather than a position from the
        // wrong item.
        val seconds = progressState
            ?.takeIf { it.item.itemId == state.itemId }
            ?.position
        val itemId = state.itemId
        val result = if (itemId != null) {
            command.resubmit(itemId, true, position = seconds)
        } else {
            null
        }
        if (result != null) {
            return result
        }

        val error = Result.Error(2, "No active item to resubmit on toggle", null)
        logError(queue, ToggleNoItemMessage(error))
        return error
    }

    return command.toggle(status)
}

private object ToggleErrorMessage : () -> Any {
    override fun invoke(): Any =
        "Player is in error state, performing resubmission instead of resume"
}

private class ToggleNoItemMessage(
    private val error: Result.Error
) : () -> Any {
    override fun invoke(): Any = error.error.message.toString()
}
