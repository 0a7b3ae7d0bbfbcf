/*
 * Groups reader appearance: a font size scale factor, line interval, palette and font.
 */
package app.media.model

data class ReaderTheme(
    val fontSizeScaleFactor: Double,
    val lineInterval: LineInterval,
    val palette: Palette,
    val font: Font
)
