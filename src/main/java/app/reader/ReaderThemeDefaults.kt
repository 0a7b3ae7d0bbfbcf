package app.reader

import android.graphics.Color
import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme

object ReaderThemeDefaults {
  val DEFAULT_THEME: ReaderTheme = ReaderTheme(
    fontSizeScaleFactor = 1.0,
    lineInterval = LineInterval.SMALL,
    palette = Palette.WHITE,
    font = Font.DEFAULT
  )

  /**
   * Values without alpha bits, such as 0x0000FF, are read as "#RRGGBB"; other values are read
   * as "#AARRGGBB".
   */
  fun Int.toColor(): Int = Color.parseColor(if (this ushr 24 == 0) "#%06X".format(this) else "#%08X".format(this))
}
