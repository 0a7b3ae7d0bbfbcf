package app.home

import app.error.PauseError
import app.error.PlayError
import app.error.ToggleError
import app.livedata.triggerUpdate
import tracking.PlaybackSource
import app.result.Result

internal suspend fun HomeViewModel.togglePlaybackCoroutine() {
    // Only errors need handling here; every other result is ignored.
    when (val result = playbackController.playerSource.start(PlaybackSource.MINI_PLAYER)) {
        is Result.Error -> {
            when (val throwable = result.error) {
                is PlayError -> triggerUpdate(playEvent)
                is PauseError -> triggerUpdate(pauseEvent)
                is ToggleError -> if (throwable.isDismissed) {
                    triggerUpdate(toggleEvent)
                } else {
                    handleAction(throwable)
                }

                else -> handleAction(throwable)
            }
        }

        else -> Unit
    }
}
