package app.media.model

/**
 * Reader colour palette; stored by constant name in `reader_theme.palette`.
 */
enum class Palette {
    WHITE,
    SEPIA,
    BLACK,
}
