/*
 * Launches postNotification on Dispatchers.Default in the manager's scope, so invoking this
 * returns at once. The post itself switches to the main thread.
 */
package no.rensavo.data.playback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.logging.logInfo
import playback.TogglingPlaybackLog

internal class PlaybackStartReference(
    private val receiver: PlayerNotificationManager,
) : Function0<Unit> {
    override fun invoke() {
        receiver.logInfo(TogglingPlaybackLog)

        receiver.scope.launch(Dispatchers.Default) {
            receiver.postNotification()
        }
    }
}
