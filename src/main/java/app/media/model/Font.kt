package app.media.model

/**
 * Reader fonts; source is the font's asset path, null for the system default. Stored by ordinal
 * order.
 */
enum class Font(val source: String?) {
    DEFAULT(null),
    IBM_REGULAR("fonts/IBMPlexSerif-Regular.ttf"),
    SF_UI_REGULAR("fonts/SFUIText-Regular.ttf")
}
