package player.engine

import android.net.Uri

/**
 * One item handed to the engine: where its audio is, how long it is (ms, 0 when unknown), what
 * the media session shows for it, and the caller's [tag], which the engine passes back unchanged.
 */
class PlaybackEngineItem(
    val sourceType: ResourceSourceType?,
    val uri: Uri,
    val duration: Long = 0L,
    val metadata: MediaInfo? = null,
    val tag: Any? = null,
    val contentType: ContentType? = null,
) {
    val location: String get() = uri.toString()

    /** The source type; an item without one is streamed. */
    val state: ResourceSourceType get() = sourceType ?: ResourceSourceType.REMOTE_PROGRESSIVE

    val payload: Any? get() = tag
}
