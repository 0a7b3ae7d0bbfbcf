/*
 * Pairs a reader theme with a palette as one immutable value.
 */
package app.viewdata

import app.media.model.Palette
import app.reader.ReaderThemeViewData as Theme

data class ThemeViewData(val theme: Theme, val palette: Palette)
