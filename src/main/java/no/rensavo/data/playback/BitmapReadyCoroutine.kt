/*
 * Applies a large icon that finished loading after the notification was built.
 * BitmapCallback.onBitmap launches run in the manager's scope. run reads the newest engine state
 * and app snapshot, then rebuilds the notification with that icon on the main thread.
 */
package no.rensavo.data.playback

import android.graphics.Bitmap
import flowutils.firstValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import sdk.logging.logWarn

internal class BitmapReadyCoroutine(
    private val manager: PlayerNotificationManager,
    private val bitmap: Bitmap?,
    private val callback: PlayerNotificationManager.BitmapCallback,
) {

    suspend fun run(scope: CoroutineScope) {
        // Once the notification is gone, a late icon must not post it again.
        if (!manager.isActive.get()) {
            return
        }

        val b = bitmap ?: return

        val state = manager.playbackSource.stateFlow().firstValue()
        val snapshot = manager.playbackSource.playbackFlow().filterNotNull().firstValue()

        // The player may have moved to another item while the cover loaded, and the icon belongs
        // only to anchor's item.
        if (state.mediaId != callback.anchor.itemId) {
            scope.logWarn(StaleCallbackMessage)
            return
        }

        withContext(Dispatchers.Main) {
            manager.notificationUpdate(state, snapshot, b)
        }
    }

    private object StaleCallbackMessage : () -> String {
        override fun invoke() = "BitmapCallback is stale, skipping notification update"
    }
}
