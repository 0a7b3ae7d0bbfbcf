package app.viewdata

import app.media.model.Palette
import app.reader.ReaderThemeViewData

/**
 * A reader theme as its cover preview in the theme picker shows it.
 */
data class ReaderThemeCoverViewData(val theme: ReaderThemeViewData, val palette: Palette)
