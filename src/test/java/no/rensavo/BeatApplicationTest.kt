/*
 * Checks BeatApplication's wiring under Robolectric. WorkManager must get the injected
 * HiltWorkerFactory, onCreate must run initializers sorted by priority rather than in set order,
 * and PlaybackService must take its fields from the application's generated component. Robolectric
 * instantiates the application class named in the manifest, which the first test confirms is
 * BeatApplication.
 */
package no.rensavo

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import no.rensavo.data.playback.PlaybackService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.di3.AppComponent
import app.initializers.Initializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeatApplicationTest {

    @Test
    fun startsAsBeatApplicationWithInjectedWorkerFactory() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is BeatApplication)
        val config = (app as BeatApplication).workManagerConfiguration
        assertTrue(config.workerFactory is HiltWorkerFactory)
        // The check is for the same instance, not just the same type: the configuration must hand
        // out the field-injected factory itself.
        assertSame(app.workerFactory, config.workerFactory)
    }

    @Test
    fun runsInitializersByAscendingPriority() {
        val app = RuntimeEnvironment.getApplication() as BeatApplication
        val order = mutableListOf<Int>()
        fun step(p: Int) = object : Initializer {
            override val priority = p
            override fun initialize(app: Application) { order += p }
        }
        // Replacing the lazy before calling onCreate again makes this call run the three test
        // steps. They are inserted as 40, 10, 30, so following insertion order would fail the
        // check for 10, 30, 40.
        app.initializers = lazy { linkedSetOf(step(40), step(10), step(30)) }

        app.onCreate()

        assertEquals(listOf(10, 30, 40), order)
    }

    @Test
    fun playbackServiceGetsItsFieldsFromTheAppComponent() {
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()

        val component = (RuntimeEnvironment.getApplication() as BeatApplication).generatedComponent() as AppComponent
        assertNotNull(service.notificationManager)
        // assertSame requires the component's provider to return the very engine that the
        // service's media session holds.
        assertSame(component.playerEngineProvider.get(), service.mediaSessionProvider.playerEngine)
    }
}
