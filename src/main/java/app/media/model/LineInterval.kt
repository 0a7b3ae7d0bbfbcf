package app.media.model

/**
 * Reader line spacing; value is the line-height multiplier. Stored by ordinal order.
 */
enum class LineInterval(val value: Float) {
    SMALL(1.2f),
    MEDIUM(1.5f),
    LARGE(1.8f)
}
