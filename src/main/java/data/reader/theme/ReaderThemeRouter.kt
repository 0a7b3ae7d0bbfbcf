/*
 * Sends each reader theme call to the guest handler when the session id is null and to the user
 * handler otherwise. Callers pass the session on every call and need not know which store is used.
 * The handlers map must hold both keys, since getValue throws NoSuchElementException for a missing
 * one.
 */
package data.reader.theme

import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import kotlinx.coroutines.flow.StateFlow

class ReaderThemeRouter(
    private val handlers: Map<ThemeHandlerType, ThemeHandler>,
) {
    suspend fun decreaseFontSize(decrement: Double, sessionId: String?) {
        // Any non-null id, whatever its content, selects USER.
        val handler = handlers.getValue(if (sessionId == null) ThemeHandlerType.GUEST else ThemeHandlerType.USER)
        handler.decreaseFontSize(decrement)
    }

    suspend fun increaseFontSize(increment: Double, sessionId: String?) {
        val handler = handlers.getValue(if (sessionId == null) ThemeHandlerType.GUEST else ThemeHandlerType.USER)
        handler.increaseFontSize(increment)
    }

    suspend fun setPalette(sessionId: String?, palette: Palette) {
        val handler = handlers.getValue(if (sessionId == null) ThemeHandlerType.GUEST else ThemeHandlerType.USER)
        handler.setPalette(palette)
    }

    suspend fun setFont(sessionId: String?, font: Font) {
        val handler = handlers.getValue(if (sessionId == null) ThemeHandlerType.GUEST else ThemeHandlerType.USER)
        handler.setFont(font)
    }

    /**
     * Returns the flow of the handler chosen now; a caller holding it keeps that flow after the
     * session changes and must call again to switch.
     */
    fun getThemeFlow(sessionId: String?): StateFlow<ReaderTheme> =
        handlers.getValue(if (sessionId == null) ThemeHandlerType.GUEST else ThemeHandlerType.USER).themeFlow

    suspend fun setLineInterval(sessionId: String?, lineInterval: LineInterval) {
        val handler = handlers.getValue(if (sessionId == null) ThemeHandlerType.GUEST else ThemeHandlerType.USER)
        handler.setLineInterval(lineInterval)
    }
}
