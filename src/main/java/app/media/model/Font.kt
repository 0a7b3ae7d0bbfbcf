package app.media.model

/**
 * Reader font; stored by constant name in `reader_theme.font`.
 */
enum class Font {
    DEFAULT,
    IBM_REGULAR,
    SF_UI_REGULAR,
}
