package player.engine

import playback.model.PlaybackItem

/**
 * Makes the sinks that decrypt the bytes of an item kept encrypted on the device.
 */
interface DecryptorProvider {
    /** A sink factory for [item]'s file, null when no key for it is at hand. */
    suspend fun createDataSinkFactory(item: PlaybackItem?): DataSink.DataSinkFactory?
}
