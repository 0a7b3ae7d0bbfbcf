package app.media.model

/**
 * A release's preview stream: its signed [url], its length in seconds ([position]) and the part of
 * the release it covers, when the stream names one.
 */
class PreviewResource(
    val url: String,
    val position: Int,
    val window: Window?,
) {
    /** Where the preview starts ([offset], seconds) in what [kind] names. */
    class Window(val kind: RangeKind, val offset: Int)
}
