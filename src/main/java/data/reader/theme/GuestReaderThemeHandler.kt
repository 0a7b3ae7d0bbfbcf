/*
 * Keeps a reader theme in memory only, for use without a session. State starts as a copy of the
 * defaults, and every setter replaces the whole theme in themeFlow through updateTheme, so
 * collectors see each change.
 */
package data.reader.theme

import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import app.reader.ReaderThemeDefaults
import kotlinx.coroutines.flow.MutableStateFlow

class GuestReaderThemeHandler : ThemeHandler {
    /**
     * Read at once by themeFlow below, so the lazy wrapper does not delay creating the theme.
     */
    private val themeState = lazy { ReaderThemeDefaults.DEFAULT_THEME.copy() }
    override val themeFlow = MutableStateFlow(themeState.value)

    fun updateTheme(updateAction: (ReaderTheme) -> ReaderTheme) {
        themeFlow.value = updateAction(themeFlow.value)
    }

    override suspend fun setFont(font: Font) {
        updateTheme { it.copy(font = font) }
    }

    override suspend fun setLineInterval(lineInterval: LineInterval) {
        updateTheme { it.copy(lineInterval = lineInterval) }
    }

    override suspend fun setPalette(palette: Palette) {
        updateTheme { it.copy(palette = palette) }
    }

    override suspend fun increaseFontSize(increment: Double) {
        updateTheme {
            val fontSizeScaleFactor = it.fontSizeScaleFactor + increment
            // Capped at 2.0: 1.9 plus 0.25 gives 2.15, which is stored as 2.0.
            it.copy(fontSizeScaleFactor = minOf(2.0, fontSizeScaleFactor))
        }
    }

    override suspend fun decreaseFontSize(decrement: Double) {
        updateTheme {
            val fontSizeScaleFactor = it.fontSizeScaleFactor - decrement
            // Floored at 0.5: 0.6 minus 0.25 gives 0.35, which is stored as 0.5.
            it.copy(fontSizeScaleFactor = maxOf(0.5, fontSizeScaleFactor))
        }
    }
}
