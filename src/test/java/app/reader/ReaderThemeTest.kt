package app.reader

import app.di3.AppComponent
import app.media.model.LineInterval
import app.media.model.Palette
import app.session.AuthSession
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reader's appearance through the app's wiring: a user's kept in reader_theme, a guest's apart. */
@RunWith(RobolectricTestRunner::class)
class ReaderThemeTest {
    private val component = (RuntimeEnvironment.getApplication() as BeatApplication).generatedComponent() as AppComponent

    @Test
    fun theUsersChoiceIsKeptInReaderThemeAndTheGuestKeepsTheDefaults() = runBlocking {
        val sessions = component.sessionStoreProvider.get()
        sessions.save(AuthSession("token", null, OffsetDateTime.now().plusHours(1), "u1"))
        val interactor = component.readerThemeInteractorProvider.get()
        interactor.applyPalette(Palette.SEPIA)
        interactor.applyLineInterval(LineInterval.LARGE)
        interactor.increaseFontSize()

        // Read back from the table by the app's router, as the reader shows it.
        val kept = withTimeout(5000) { component.readerThemeRouterProvider.get().getThemeFlow("u1").first { it.palette == Palette.SEPIA && it.fontSizeScaleFactor > 1.0 } }
        assertEquals(LineInterval.LARGE, kept.lineInterval)
        assertEquals(1.1, kept.fontSizeScaleFactor, 1e-9)

        // Logged out, a change is the guest's: the user's row stays as it was.
        sessions.clear()
        interactor.applyPalette(Palette.BLACK)
        assertEquals(Palette.BLACK, component.readerThemeRouterProvider.get().getThemeFlow(null).value.palette)
        val row = component.beatDatabaseProvider.get().openHelper.readableDatabase
            .query("SELECT palette, font_scale_factor FROM reader_theme WHERE user_id = 'u1'").use { it.moveToFirst(); it.getString(0) to it.getDouble(1) }
        assertEquals("SEPIA" to 1.1, row)
    }
}
