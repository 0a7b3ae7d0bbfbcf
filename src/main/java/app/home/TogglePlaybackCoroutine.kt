/*
 * Starts playback from the mini player and maps each failure to a Home event. An unplayable
 * release fires playEvent, a required login fires pauseEvent, and a confirmable metered network
 * fires toggleEvent. Any other error goes to handleAction, and a successful result does nothing.
 */
package app.home

import app.error.LoginRequired
import app.error.MeteredNetwork
import app.error.ReleaseNotPlayable
import app.livedata.triggerUpdate
import tracking.PlaybackSource
import app.result.Result

internal suspend fun HomeViewModel.togglePlaybackCoroutine() {
    when (val result = playbackController.playerSource.start(PlaybackSource.MINI_PLAYER)) {
        is Result.Error -> {
            when (val throwable = result.error) {
                is ReleaseNotPlayable -> playEvent.triggerUpdate()
                is LoginRequired -> pauseEvent.triggerUpdate()
                is MeteredNetwork -> if (throwable.isConfirmable) {
                    toggleEvent.triggerUpdate()
                } else {
                    handleAction(throwable)
                }

                else -> handleAction(throwable)
            }
        }

        else -> Unit
    }
}
