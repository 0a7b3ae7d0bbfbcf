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
   * Leading zeros are dropped, so 0x0000FF becomes "#ff", which parseColor rejects with an
   * exception.
   */
  fun Int.toColor(): Int = Color.parseColor("#${Integer.toHexString(this)}")
}
