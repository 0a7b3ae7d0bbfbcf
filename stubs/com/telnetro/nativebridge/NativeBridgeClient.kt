/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the engine's native (web) side as the app's bridge channels see it. The real engine runs it
 * in a WebView; here whoever attaches a client receives the outgoing notifications.
 */
package com.telnetro.nativebridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId

fun interface NativeBridgeClient {
    fun sendNotification(notification: Any, channelId: NativeBridgeChannelId)
}
