package app.download.queue

import kotlinx.coroutines.channels.Channel

/**
 * Wakes the parked queue loop when a download ends or new requests arrive.
 */
internal class DownloadChannel(capacity: Int) {
    val channel = Channel<Unit>(capacity)

    suspend fun parkCoroutine() = DownloadLoopParkCoroutine(this)
}
