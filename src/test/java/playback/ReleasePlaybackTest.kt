package playback

import android.view.View
import app.media.playback.PlaybackCallback
import java.lang.reflect.Proxy
import player.engine.PlaybackEngineItem
import app.di3.AppComponent
import app.media.model.PlaybackStatus
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.stubs.backend.StubBackend
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import dates.LocalDateTimeDto
import app.api.StandInClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import no.rensavo.R
import no.rensavo.presentation.common.view.ReleasePanelView
import player.engine.EngineState
import tracking.PlaybackSource
import testsupport.*

/**
 * A release played as the lists' play buttons start it, on the app's own wiring against the
 * stand-in backend: its tracks and their streams are fetched and the engine plays the first.
 */
@RunWith(RobolectricTestRunner::class)
class ReleasePlaybackTest {
    /** On the port the app's resources name. */
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    /** Runs [block] off the main thread while the main looper (where the engine lives) turns. */

    @Test
    fun aReleaseStartsFromItsFirstTrackAndItsPositionMovesWithTheClock() {
        addRawAudioDecoder()
        val source = component.internalPlaybackSourceProvider.get()
        assertTrue(onWorker { source.play("r1", PlaybackSource.MY_BOOKS_SCREEN) } is Result.Error)

        // Played before up to a second before the end of the first track (t1, 1800 s long).
        playedElsewhere(backend, "r1", 1_799)
        val engine = component.playerEngineProvider.get()
        val states = mutableListOf<Pair<String?, EngineState>>()
        engine.addCallback(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackCallback::class.java)) { _, method, args ->
            if (method.name == "onRepeatChanged") states += ((args[2] as PlaybackEngineItem?)?.tag as? ReleasePlaybackActionHandler.TrackItem)?.itemId to args[0] as EngineState
            null
        } as PlaybackCallback)
        assertEquals(Result.Success(Unit), onWorker { source.play("r1", PlaybackSource.MY_BOOKS_SCREEN) })

        // The first track's last second plays out as the clock runs, and the next track follows it.
        val dispatcher = component.playbackStateDispatcherProvider.get()
        runUntil { "t2" to EngineState.PLAYING in states }
        assertEquals(listOf("t1" to EngineState.PLAYING, "t1" to EngineState.ENDED, "t2" to EngineState.PLAYING),
            states.filter { it.second == EngineState.PLAYING || it.second == EngineState.ENDED })
        // The release's position as the player shows it: in the second track, past the first's 1800 s.
        runUntil { (dispatcher.progressState.value?.releasePositionMs ?: 0) > 1_800_000L }
        assertTrue(dispatcher.progressState.value!!.releasePositionMs > 1_800_000L)
        assertEquals("r1", onWorker { source.observeCurrentReleaseId().first() })
    }

    @Test
    fun playOnAReleaseWhosePreviewThePlayerHoldsStartsTheReleaseItself() {
        addRawAudioDecoder()
        val source = component.internalPlaybackSourceProvider.get()
        val engine = component.playerEngineProvider.get()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        assertEquals(Result.Success(Unit), onWorker { source.toggleOrPlayReleasePreview("r1", PlaybackSource.BOOK_SCREEN) })
        runUntil { engine.currentItem()?.tag is app.playback.ReleasePlaybackItem }
        assertTrue(engine.currentItem()?.tag is app.playback.ReleasePlaybackItem)

        assertEquals(Result.Success(Unit), onWorker { source.play("r1", PlaybackSource.BOOK_SCREEN) })
        runUntil { engine.currentItem()?.tag is ReleasePlaybackActionHandler.TrackItem }
        assertEquals("t1", (engine.currentItem()?.tag as ReleasePlaybackActionHandler.TrackItem).itemId)
    }

    @Test
    fun homeResumesTheLastReleasePausedInItsPanelAndItsButtonPlaysIt() {
        addRawAudioDecoder()
        val engine = component.playerEngineProvider.get()
        // A second before the end of t2 (1800 s to 3300 s).
        playedElsewhere(backend, "r1", 3_299)

        val activity = launchController().get()
        runUntil { engine.state == EngineState.PAUSED && activity.findViewById<ReleasePanelView>(R.id.release_panel)?.releaseTitle?.isNotEmpty() == true }
        val panel = activity.findViewById<ReleasePanelView>(R.id.release_panel)
        assertTrue(panel.isShown)
        assertEquals("Low Tide", panel.releaseTitle.toString())
        assertEquals("t2", (engine.currentItem()?.tag as ReleasePlaybackActionHandler.TrackItem).itemId)
        val button = panel.findViewById<View>(R.id.btn_action)
        assertFalse(button.isActivated)

        button.performClick()
        runUntil { engine.state == EngineState.ENDED }
        assertEquals(EngineState.ENDED, engine.state)
    }

    /** After the app's data is cleared, a login brings the release played last to Home, paused where the backend holds it. */
    @Test
    fun afterAFreshInstallHomeOffersTheReleasePlayedLastFromTheBackendsPosition() {
        addRawAudioDecoder()
        // Played before the data was cleared: the app's progress of High Water (r2), 600 s in, is on the backend.
        onWorker { StandInClient(backend.baseUrl).apply { login() }.retrofit.create(sdk.api.StreamApi::class.java).createProgress(
            ProgressCreateDto("release", "r2", LocalDateTimeDto(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)), "audio", 600, null, null)) }
        val engine = component.playerEngineProvider.get()
        val activity = startLoggedIn()
        val panel = await("High Water in Home's panel") { activity.findViewById<ReleasePanelView>(R.id.release_panel)
            ?.takeIf { engine.state == EngineState.PAUSED && it.releaseTitle.toString() == "High Water" } }
        assertTrue(panel.isShown)
        await("600 s into t3") { engine.takeIf { it.player().getPosition() == 600_000L } }
        assertEquals("t3", (engine.currentItem()?.tag as ReleasePlaybackActionHandler.TrackItem).itemId)

        panel.findViewById<View>(R.id.btn_action).performClick()
        runUntil { engine.state == EngineState.PLAYING }
        assertTrue(engine.player().getPosition() >= 600_000L)
    }

    /** r1 (t1 1800 s, t2 1500 s) prepared paused at its start, as Home resumes it; gives the playing track's id. */
    private fun pausedAtTheStart(): () -> String? {
        addRawAudioDecoder()
        playedElsewhere(backend, "r1")
        val engine = component.playerEngineProvider.get()
        onWorker { component.playbackControllerProvider.get().resumeLast() }
        runUntil { engine.state == EngineState.PAUSED || engine.state == EngineState.ERROR }
        return { (engine.currentItem()?.tag as? ReleasePlaybackActionHandler.TrackItem)?.itemId }
    }

    /** The engine's side of the media session: the player and skip to next its connector drives. */
    private val session get() = player.engine.PlayerEngine::class.java.getDeclaredField("handler").apply { isAccessible = true }
        .get(component.playerEngineProvider.get()) as app.playback.ExoPlayerPlaybackHandler

    /** The media session's seek (as a lock screen or headset sends it) is a position in the release: past the first track it lands in the second. */
    @Test
    fun theMediaSessionSeeksThroughTheRelease() {
        val track = pausedAtTheStart()
        assertEquals("t1", track())

        session.sessionPlayer.seekTo(0, 2_000_000)
        runUntil { track() == "t2" }
        assertEquals("t2", track())
    }

    @Test
    fun theMediaSessionSkipsToTheNextTrack() {
        val track = pausedAtTheStart()

        session.sessionQueueNavigator.onSkipToNext(session.sessionPlayer)
        runUntil { track() == "t2" }
        assertEquals("t2", track())
    }

    /**
     * In the error state the notification's play submits the track again; when that fails for want of
     * a network, a toast says so (ToggleReleasePlaybackCoroutine).
     */
    @Test
    fun theNotificationsPlayAfterAnErrorResubmitsAndToastsANetworkFailure() {
        // The service registers the notification's buttons.
        org.robolectric.Robolectric.buildService(no.rensavo.data.playback.PlaybackService::class.java).create()
        pausedAtTheStart()
        val dispatcher = component.playbackStateDispatcherProvider.get()
        idle()
        dispatcher.setPreparationState(PlaybackState.ErrorState("t1", Cc.AuthUser(message = "The track failed")))
        runUntil { runBlocking { dispatcher.playbackStateFlow.first() }.status == PlaybackStatus.ERROR }
        assertEquals(PlaybackStatus.ERROR, runBlocking { dispatcher.playbackStateFlow.first() }.status)
        backend.stop()

        app.sendBroadcast(android.content.Intent(no.rensavo.data.playback.PlayerNotificationManager.ACTION_PLAY).setPackage(app.packageName))
        runUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.playback_network_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
