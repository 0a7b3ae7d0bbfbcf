package app.sticker

/** The files in the image cache that a story share's images are written to. */
enum class OfflineProperties(val directoryName: String) {
    STICKER("share_sticker.png"),
    BACKGROUND("share_background.png"),
}
