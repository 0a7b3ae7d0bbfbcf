package app.release

/**
 * Builds a log message on demand; [kind] selects which message is built for [payload].
 */
class LazyMessage(
    private val payload: Any?,
    private val kind: Int,
) : () -> String {
    /**
     * Any kind other than 0 builds the reader report message.
     */
    override fun invoke(): String = when (kind) {
        0 -> "Unable to load releases. ReleaseContext: $payload is unsupported"
        else -> "Reader report dispatch content: $payload"
    }
}
