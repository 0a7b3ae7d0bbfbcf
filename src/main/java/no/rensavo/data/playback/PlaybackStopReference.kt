/*
 * Takes the notification down only while it shows: cancels id 251, tells the listener and marks it
 * inactive. A repeated stop therefore does nothing.
 */
package no.rensavo.data.playback

import sdk.logging.logInfo
import playback.DismissingNotificationLog

internal class PlaybackStopReference(
    private val receiver: PlayerNotificationManager,
) : Function0<Unit> {
    override fun invoke() {
        receiver.logInfo(DismissingNotificationLog)

        if (receiver.isActive.get()) {
            receiver.notificationPoster.systemManager.cancel(null, 251)
            receiver.notificationListener?.onNotificationCancelled()
            receiver.isActive.set(false)
        }
    }
}
