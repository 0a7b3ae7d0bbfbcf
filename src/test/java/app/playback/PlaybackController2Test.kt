/*
 * Builds PlaybackController2 over a real PlayerEngine, the app database from DatabaseModule and a
 * SessionStore, with its other collaborators taken from the Hilt component. The first test
 * enqueues a one-second WAV file, waits for PAUSED, and checks that stop through the facade
 * returns the engine to IDLE with no current item. The second test checks that a speed reaches the
 * engine's player and is stored for the signed-in user. The speed read back depends on which user
 * the session store holds at that moment.
 */
package app.playback

import android.net.Uri
import app.session.AuthSession
import app.store.SessionStore
import java.io.File
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.DatabaseModule
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.data.playback.writeWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.PlaybackLocalDataSource
import player.PlayerEngineConfiguration
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.PlayerEngine
import player.engine.ResourceSourceType

/** The facade over the real ExoPlayer engine and the app's database. */
@RunWith(RobolectricTestRunner::class)
class PlaybackController2Test {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = PlayerEngine(PlayerEngineConfiguration(app, null))
    private val db = DatabaseModule.provideBeatDatabase(app)
    private val sessions = SessionStore(app)
    /**
     * The dispatcher, the other controllers and the preview handler come from the application's
     * Hilt component.
     */
    private val component = (app as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as app.di3.AppComponent
    private val controller = PlaybackController2(engine, PlaybackLocalDataSource(db, sessions), sessions,
        component.playbackStateDispatcherProvider.get(), component.playbackControllerProvider.get(), component.sleepModeControllerProvider.get(),
        component.releasePreviewPlaybackHandlerProvider)

    @After
    fun close() = db.close()

    /**
     * The session is valid for one hour; the stored speed is looked up by the session's userId.
     */
    private fun signIn(userId: String) = sessions.save(AuthSession("a-$userId", null, OffsetDateTime.now().plusHours(1), userId))

    @Test
    fun stopThroughTheFacadeUnloadsTheEnginesItem() {
        // Registered before the item is enqueued, so the engine has a decoder for the raw WAV
        // audio.
        addRawAudioDecoder()
        val wav = Uri.fromFile(writeWav(File(app.cacheDir, "short.wav"), millis = 1000))
        // Starts at position 0.
        controller.player.enqueue(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav), 0L, null)
        // After loading, the engine settles in PAUSED rather than playing.
        runUntil { engine.state == EngineState.PAUSED }
        assertEquals(EngineState.PAUSED, engine.state)

        controller.player.stop()
        runUntil { engine.state == EngineState.IDLE }
        assertEquals(EngineState.IDLE, engine.state)
        // Stopping also clears the engine's current item.
        assertNull(engine.currentItem())
    }

    @Test
    fun speedGoesToTheEngineAndIsKeptPerUser() = runBlocking {
        signIn("u1")
        controller.setPlaybackSpeed(1.5f)
        assertEquals(1.5f, engine.player().getPlaybackRate())
        // playbackSpeed() is a flow; first() reads the value for the current user.
        assertEquals(1.5f, controller.playbackSpeed().first())

        // Another user has no stored speed yet: normal speed.
        signIn("u2")
        // u2 has no stored speed, so the default of 1f is read.
        assertEquals(1f, controller.playbackSpeed().first())
        signIn("u1")
        // Switching back to u1 reads its stored 1.5f again.
        assertEquals(1.5f, controller.playbackSpeed().first())
    }
}
