/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the channels of the bridge between the app and the engine's native (web) side.
 */
package com.telnetro.nativebridge.message

enum class NativeBridgeChannelId { READER_PUBLICATION, SEARCH, SYNC_MEDIA_TIMELINE, TTS, VIEW }
