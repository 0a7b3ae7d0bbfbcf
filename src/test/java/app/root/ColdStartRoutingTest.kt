package app.root

import app.di3.AppComponent
import app.session.AuthSession
import java.time.OffsetDateTime
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.closeApp
import testsupport.launchApp

/**
 * A cold start from the launcher intent, as Android starts the app: with a stored session
 * RootActivity's RootViewModel routes straight to Home (StartFlowTest covers a new user's way).
 */
@RunWith(RobolectricTestRunner::class)
class ColdStartRoutingTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = closeApp()

    private fun firstScreen(): String {
        val activity = launchApp()
        // The screen is chosen on an IO thread and opened on the main one.
        repeat(250) {
            ShadowLooper.idleMainLooper()
            activity.supportFragmentManager.fragments.firstOrNull()?.let { return it.javaClass.name }
            Thread.sleep(20)
        }
        return "none"
    }

    @Test
    fun storedSessionOpensHome() {
        // The app's own store: its initializers already read the (then empty) stored session.
        ((app as BeatApplication).generatedComponent() as AppComponent).sessionStoreProvider.get()
            .save(AuthSession("a", "r", OffsetDateTime.now().plusHours(1), "u1"))
        assertEquals("app.home.HomeFragment", firstScreen())
    }
}
