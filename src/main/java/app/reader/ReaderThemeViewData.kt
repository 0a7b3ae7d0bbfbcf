package app.reader

import android.content.Context
import android.graphics.RectF
import android.graphics.Typeface

/**
 * The colours of a reader theme, as the reader and its cover preview paint them.
 */
data class PaletteColors(
    val primaryColor: Int,
    val textColor: Int,
    val backgroundColor: Int,
    val highlightColor: Int,
    val secondaryColor: Int,
    val linkColor: Int,
)

/**
 * A font shipped in the app's assets, loaded when first used.
 */
class FontFile(private val context: Context, val path: String) {
    val typeface: Typeface by lazy { Typeface.createFromAsset(context.assets, path) }
}

/**
 * A reader theme ready to draw: colours, font (null = the default one), font scale, line height
 * and the insets of the page.
 */
data class ReaderThemeViewData(
    val colors: PaletteColors,
    val font: FontFile?,
    val fontSizeScaleFactor: Double,
    val lineHeight: Float,
    val insets: RectF,
)
