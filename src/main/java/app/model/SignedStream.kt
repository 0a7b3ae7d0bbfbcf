package app.model

/**
 * A stream the backend signed for playback: url is the signed file address, duration in seconds.
 */
data class SignedStream(
    val id: String,
    val duration: Int,
    val type: String?,
    val url: String,
    val source: StreamSourceInfo?,
    val context: String?,
) {
    /** The API's type is the stream's mime type. */
    val mimeType: String? get() = type
}
