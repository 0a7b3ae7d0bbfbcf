/*
 * One test checks that a downloaded release plays from its files after the backend has stopped.
 * Each instance starts StubBackend on port 8080 and installs the app's WorkManager, so the
 * download worker runs on the app's configuration. The test logs in, downloads r2 with metered
 * networks allowed, stops the backend, plays r2, and waits until the engine is playing a local
 * file. @After stops the backend and drops the WorkManager delegate.
 */
package app.downloads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di3.AppComponent
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import no.rensavo.BeatApplication
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import player.engine.EngineState
import player.engine.ResourceSourceType
import tracking.PlaybackSource
import java.io.File
import testsupport.*

/** A downloaded audiobook plays from its files with the backend gone, on the app's wiring. */
@RunWith(RobolectricTestRunner::class)
class OfflinePlaybackTest {
    // The backend starts when the test class is constructed, before the init block and before any
    // test runs.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    init {
        useAppWorkManager(app as BeatApplication)
    }

    @After
    fun stop() {
        // The test has already stopped the backend, so this second stop is wrapped, and a failure
        // there cannot keep dropAppWorkManager from running.
        runCatching { backend.stop() }
        dropAppWorkManager()
    }

    @Test
    fun aDownloadedReleasePlaysFromItsFileWithTheBackendStopped() {
        addRawAudioDecoder()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network reports internet and validated, so the download is not held back
        // waiting for connectivity.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // allowMetered = true keeps the Wi-Fi-only setting from holding the download back.
        assertEquals(Result.Success(Unit), onWorker { component.downloadControllerProvider.get().download("r2", allowMetered = true) })
        // The backend stops only after the download has succeeded, so playback can draw only on
        // the stored files.
        backend.stop()

        assertEquals(Result.Success(Unit), onWorker { component.internalPlaybackSourceProvider.get().play("r2", PlaybackSource.MY_BOOKS_SCREEN) })
        val engine = component.playerEngineProvider.get()
        runUntil { engine.state == EngineState.PLAYING }
        val item = engine.currentItem()!!
        assertEquals(ResourceSourceType.LOCAL_FILE, item.sourceType)
        // The expected file is turned into a URI path so it compares in the same form as the
        // item's URI.
        assertEquals(File(app.filesDir, "content/r2/t3").toURI().path, item.uri.path)
    }
}
