package data.reader.theme

import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps one reader theme and changes it a field at a time; the font size is changed by steps of
 * its scale factor.
 */
interface ThemeHandler {
    val themeFlow: StateFlow<ReaderTheme>

    suspend fun setFont(font: Font)

    suspend fun setLineInterval(lineInterval: LineInterval)

    suspend fun setPalette(palette: Palette)

    suspend fun increaseFontSize(increment: Double)

    suspend fun decreaseFontSize(decrement: Double)
}

/** Which handler serves a reader: GUEST without a session, USER with one. */
enum class ThemeHandlerType {
    GUEST,
    USER,
}
