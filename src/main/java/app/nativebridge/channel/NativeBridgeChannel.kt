package app.nativebridge.channel

import com.telnetro.nativebridge.NativeBridgeClient
import com.telnetro.nativebridge.message.NativeBridgeChannelId

/**
 * One channel of the bridge to the engine's native side; each subclass names its channel. Sending
 * before a client is attached throws.
 */
abstract class NativeBridgeChannel {
    abstract val channelId: NativeBridgeChannelId

    var client: NativeBridgeClient? = null

    fun send(notification: Any) {
        checkNotNull(client) { "No native bridge attached to channel $channelId" }
            .sendNotification(notification, channelId)
    }

    /** Drops whatever the channel holds for the native side; nothing by default. */
    open fun destroyAll() {}
}
