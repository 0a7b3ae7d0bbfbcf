/*
 * Drives a ReaderThemeRouter over two separate handlers and checks that with a null session only
 * the GUEST handler changes, with the font scale held between 0.5 and 2.0.
 */
package data.reader.theme

import app.media.model.Palette
import app.reader.ReaderThemeDefaults
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ReaderThemeRouterTest {

    private val guest = GuestReaderThemeHandler()
    private val user = GuestReaderThemeHandler()
    private val router = ReaderThemeRouter(mapOf(ThemeHandlerType.GUEST to guest, ThemeHandlerType.USER to user))

    @Test
    fun withoutSessionTheGuestThemeChangesAndFontSizeStaysWithinItsBounds() = runBlocking {
        router.setPalette(null, Palette.SEPIA)
        // Twenty steps of 0.1 total 2.0, so reading exactly 2.0 here and 0.5 later shows that the
        // scale stops at those bounds.
        repeat(20) { router.increaseFontSize(0.1, null) }
        assertEquals(2.0, router.getThemeFlow(null).value.fontSizeScaleFactor, 1e-9)
        repeat(20) { router.decreaseFontSize(0.1, null) }

        val theme = guest.themeFlow.value
        assertEquals(0.5, theme.fontSizeScaleFactor, 1e-9)
        assertEquals(Palette.SEPIA, theme.palette)
        assertEquals(ReaderThemeDefaults.DEFAULT_THEME, user.themeFlow.value)
    }
}
