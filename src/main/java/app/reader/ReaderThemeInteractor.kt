/*
 * Applies reader theme changes for the current session and exposes the session's theme as a flow.
 * Each apply or resize method first reads the session value through loadFontSetting and passes it
 * with the change to the theme store, while themeFlow switches to a new theme stream whenever the
 * session emits, cancelling the previous one.
 */
package app.reader

import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import app.session.SessionTokenProvider as SessionStore
import app.util.first
import data.reader.theme.ReaderThemeRouter as ThemeStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class ReaderThemeInteractor(
    private val themeStore: ThemeStore,
    private val settingsSource: SessionStore,
) {
    suspend fun applyFont(font: Font) {
        themeStore.setFont(
            loadFontSetting(),
            font
        )
    }

    suspend fun applyLineInterval(lineInterval: LineInterval) {
        themeStore.setLineInterval(
            loadFontSetting(),
            lineInterval
        )
    }

    suspend fun applyPalette(palette: Palette) {
        themeStore.setPalette(
            loadFontSetting(),
            palette
        )
    }

    /**
     * The fixed 0.10 step is passed along with the session value; increaseFontSize uses the same
     * step.
     */
    suspend fun decreaseFontSize() {
        themeStore.decreaseFontSize(
            decrement = 0.10,
            loadFontSetting(),
        )
    }

    suspend fun increaseFontSize() {
        themeStore.increaseFontSize(
            increment = 0.10,
            loadFontSetting(),
        )
    }

    /** The theme of whoever is logged in now, following logins and logouts. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun themeFlow(): Flow<ReaderTheme> =
        settingsSource.getSession().flatMapLatest { themeStore.getThemeFlow(it.ifEmpty { null }) }

    /**
     * Takes the first value of getSession() on each call, so every change is applied with the
     * session read at that moment.
     */
    private suspend fun loadFontSetting(): String? = settingsSource.getSession().first()
}
