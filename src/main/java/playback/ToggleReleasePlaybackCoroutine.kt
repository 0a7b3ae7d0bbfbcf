/*
 * Toggles playback through the manager's controller as a remote-control action. A toast is shown
 * only when the result is an error whose cause is a NetworkError. Other errors, successes and a
 * null result produce no feedback.
 */
package playback

import android.widget.Toast
import app.error.NetworkError
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.rensavo.data.playback.PlayerNotificationManager
import tracking.PlaybackSource

internal class ToggleReleasePlaybackCoroutine(
    private val manager: PlayerNotificationManager
) {

    suspend operator fun invoke() {
        val result: Result<*>? = manager.controller.togglePlayback(
            PlaybackSource.REMOTE_CONTROL
        )
        val shouldNotifyError =
            (result
                    is Result.Error && result.error is NetworkError)

        if (shouldNotifyError) {
            val mainDispatcher = Dispatchers.Main
            // Toast has to be created and shown on the main thread, so this switch is needed when
            // the toggle runs on another dispatcher.
            withContext(mainDispatcher) {
                Toast
                    .makeText(
                        manager.context,
                        2131951978,
                        1,
                    )
                    .show()
            }
        }
    }
}
