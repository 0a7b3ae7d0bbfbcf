package app.media.model

/**
 * Reader line spacing; stored by constant name in `reader_theme.line_interval`.
 */
enum class LineInterval {
    SMALL,
    MEDIUM,
    LARGE,
}
