/*
 * Plays short WAV tones and a signed remote stream through the player engine under Robolectric,
 * then checks what the engine's state flow, the notification manager and the service report. The
 * test application builds one engine lazily. Its inject sets the service's media session provider
 * and notification manager from that engine, so the first two tests play on the engine the service
 * uses. The third test builds its own engine with the OkHttp client that fetched the token and the
 * stream URL. Each test calls addRawAudioDecoder before anything plays, and uses runUntil to wait
 * before it asserts.
 */
package no.rensavo.data.playback

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import app.media.playback.PlaybackCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.MediaSessionProvider
import playback.ServiceBase
import player.PlayerEngineConfiguration
import player.engine.EngineState
import player.engine.MediaInfo
import player.engine.PlaybackEngineItem
import player.engine.PlayerEngine
import player.engine.ResourceSourceType
import java.io.File
import no.rensavo.stubs.backend.StubBackend
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.lang.reflect.Proxy

/** Sets the service's fields as the app's component would. */
class PlaybackTestApp : Application(), ServiceBase.Injector {
    /**
     * This is lazy, so the engine is built on first use. The test and the parts handed to the
     * service through inject both read this property, so they share one engine for the app's
     * lifetime.
     */
    val engine by lazy { PlayerEngine(PlayerEngineConfiguration(this, null)) }

    /**
     * The cast assumes only PlaybackService is injected through this app; any other Service fails
     * here with ClassCastException.
     */
    override fun inject(service: Service) {
        (service as PlaybackService).mediaSessionProvider = MediaSessionProvider(engine)
        // The notification manager gets its own PlaybackStateHandler over the same engine, so
        // notifications follow what the tests play on app.engine.
        service.notificationManager = PlayerNotificationManager(this, engine, playback.PlaybackStateHandler(engine))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackTestApp::class)
class PlaybackServiceTest {

    @Test
    fun boundServicePlaysLocalWavAndGoesForeground() {
        addRawAudioDecoder()
        val app = org.robolectric.RuntimeEnvironment.getApplication() as PlaybackTestApp
        // create() runs the service's onCreate. onBind is then called by hand, and a non-null
        // binder is the first check.
        val controller = Robolectric.buildService(PlaybackService::class.java).create()
        val service = controller.get()
        assertNotNull(service.onBind(Intent(app, PlaybackService::class.java)))

        // The tone is 2000 ms long, which is why the duration assertion below expects exactly
        // 2000L.
        val wav = writeWav(File(app.cacheDir, "tone.wav"), millis = 2000)
        val engine = app.engine
        val states = mutableListOf<EngineState>()
        // A dynamic proxy lets the test handle one method of PlaybackCallback. Every call lands in
        // the lambda and returns null. Only onRepeatChanged records anything: its first argument,
        // as an EngineState.
        engine.addCallback(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackCallback::class.java)) { _, method, args ->
                if (method.name == "onRepeatChanged") states += args[0] as EngineState
                null
            } as PlaybackCallback,
        )
        // The tag comes back as the state's mediaId, as checked below. 0L is the start position.
        engine.player().playNow(
            PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, Uri.fromFile(wav), metadata = MediaInfo("Tone", "Test", null), tag = "release-1"),
            0L,
            null,
        )
        runUntil { engine.stateSources().stateFlow.value?.state == EngineState.ENDED }
        assertEquals(EngineState.ENDED, engine.stateSources().stateFlow.value?.state)
        // containsAll is used rather than equality, so other states may come between or after
        // these two. The recorded list's text is the failure message.
        assertTrue(states.toString(), states.containsAll(listOf(EngineState.PREPARING_PLAYBACK, EngineState.PLAYING)))
        assertEquals(2000L, engine.stateSources().stateFlow.value?.duration)
        assertEquals("release-1", engine.stateSources().stateFlow.value?.mediaId)
        // This looks up the notification under the same id the foreground check below reads. Its
        // title is the MediaInfo title given to playNow.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(251)
        assertEquals("Tone", shown.extras.getString(Notification.EXTRA_TITLE))
        // The ongoing notification put the service in the foreground; at the end it stays shown,
        // no longer ongoing, and the service leaves the foreground.
        assertEquals(251, shadowOf(service).lastForegroundNotificationId)
        assertTrue(shadowOf(service).isForegroundStopped)
        controller.destroy()
    }

    @Test
    fun resumePositionAtOrPastTheEndRestartsFromTheStart() {
        addRawAudioDecoder()
        val app = org.robolectric.RuntimeEnvironment.getApplication() as PlaybackTestApp
        val wav = writeWav(File(app.cacheDir, "short.wav"), millis = 1000)
        val item = PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, Uri.fromFile(wav))

        // A start of 1000 ms equals the file's full 1000 ms length. The engine ends up PAUSED at
        // position 0 instead of at the end.
        app.engine.player().enqueue(item, 1000L, null)
        runUntil { app.engine.stateSources().stateFlow.value?.state == EngineState.PAUSED }
        assertEquals(EngineState.PAUSED, app.engine.stateSources().stateFlow.value?.state)
        assertEquals(0L, app.engine.player().getPosition())

        // The same item starts at 400 ms, inside the length, so the position is kept exactly as
        // given.
        app.engine.player().enqueue(item, 400L, null)
        runUntil { app.engine.player().getPosition() == 400L }
        assertEquals(400L, app.engine.player().getPosition())
    }

    @Test
    fun playsASignedStreamFromTheBackendThroughTheAppsHttpClient() {
        addRawAudioDecoder()
        // The backend starts before try, so finally stops it even when a call or an assertion
        // throws.
        val backend = StubBackend().start()
        try {
            // This one client fetches the token and the stream URL, and is then passed into the
            // engine's configuration.
            val client = OkHttpClient()
            // A password-grant form is posted to the token endpoint. The access_token field of the
            // JSON reply becomes the Bearer header of the stream request.
            val form = FormBody.Builder().add("grant_type", "password").add("username", "ada@example.org")
                .add("password", "secret1").add("client_id", "rensavo-android").add("client_secret", "local-secret").build()
            // use closes each response once its body has been read into JSON.
            val token = client.newCall(Request.Builder().url(backend.baseUrl + "token").post(form).build()).execute()
                .use { JSONObject(it.body!!.string()).getString("access_token") }
            val url = client.newCall(Request.Builder().url(backend.baseUrl + "streams/online/t1").header("Authorization", "Bearer $token").build())
                .execute().use { JSONObject(it.body!!.string()).getJSONObject("stream").getString("url") }

            val app = org.robolectric.RuntimeEnvironment.getApplication()
            val engine = PlayerEngine(PlayerEngineConfiguration(app, client))
            engine.player().playNow(PlaybackEngineItem(ResourceSourceType.REMOTE_PROGRESSIVE, Uri.parse(url)), 0L, null)
            val state = engine.stateSources().stateFlow
            // The wait ends on PLAYING or ERROR, so a failing stream stops it at once. The
            // assertion then carries the engine's last error as its message.
            runUntil { state.value?.state == EngineState.PLAYING || state.value?.state == EngineState.ERROR }
            assertEquals(engine.player().getLastError()?.toString(), EngineState.PLAYING, state.value?.state)
            // As long as the stand-in's data gives t1: 1800 s.
            runUntil { state.value?.duration == 1_800_000L }
            assertEquals(1_800_000L, state.value?.duration)
        } finally {
            backend.stop()
        }
    }
}
