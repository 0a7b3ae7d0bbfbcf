package no.rensavo.data.playback

import android.app.Application
import android.app.Service
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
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
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import playback.MediaSessionProvider
import playback.ServiceBase
import player.PlayerEngineConfiguration
import player.engine.EngineState
import player.engine.MediaInfo
import player.engine.PlaybackEngineItem
import player.engine.PlayerEngine
import player.engine.ResourceSourceType
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/** Sets the service's fields as the app's component would. */
class PlaybackTestApp : Application(), ServiceBase.Injector {
    val engine by lazy { PlayerEngine(PlayerEngineConfiguration(this, null)) }

    override fun inject(service: Service) {
        (service as PlaybackService).mediaSessionProvider = MediaSessionProvider(engine)
        service.notificationManager = PlayerNotificationManager(this, engine)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackTestApp::class)
class PlaybackServiceTest {

    @Test
    fun boundServicePlaysLocalWavAndGoesForeground() {
        addRawAudioDecoder()
        val app = org.robolectric.RuntimeEnvironment.getApplication() as PlaybackTestApp
        val controller = Robolectric.buildService(PlaybackService::class.java).create()
        val service = controller.get()
        assertNotNull(service.onBind(Intent(app, PlaybackService::class.java)))

        val wav = writeWav(File(app.cacheDir, "tone.wav"), millis = 2000)
        val engine = app.engine
        val states = mutableListOf<EngineState>()
        engine.player().addListener(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackCallback::class.java)) { _, method, args ->
                if (method.name == "onRepeatChanged") states += args[0] as EngineState
                null
            } as PlaybackCallback,
        )
        engine.player().playNow(
            PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, Uri.fromFile(wav), metadata = MediaInfo("Tone", "Test", null), tag = "release-1"),
            0L,
            null,
        )
        assertEquals(EngineState.ENDED, runUntil { engine.stateSources().stateFlow.value?.state == EngineState.ENDED })
        assertTrue(states.toString(), states.containsAll(listOf(EngineState.PREPARING_PLAYBACK, EngineState.PLAYING)))
        assertEquals(2000L, engine.stateSources().stateFlow.value?.duration)
        assertEquals("release-1", engine.stateSources().stateFlow.value?.mediaId)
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

        app.engine.player().enqueue(item, 1000L, null)
        assertEquals(EngineState.PAUSED, runUntil { app.engine.stateSources().stateFlow.value?.state == EngineState.PAUSED })
        assertEquals(0L, app.engine.player().getPosition())

        app.engine.player().enqueue(item, 400L, null)
        runUntil { app.engine.player().getPosition() == 400L }
        assertEquals(400L, app.engine.player().getPosition())
    }

    private fun runUntil(done: () -> Boolean): EngineState? {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            if (done()) break
            Thread.sleep(5)
        }
        return (org.robolectric.RuntimeEnvironment.getApplication() as PlaybackTestApp).engine.stateSources().stateFlow.value?.state
    }

    /** Passes PCM through, as the platform's raw decoder does. */
    private fun addRawAudioDecoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW) }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder").setIsEncoder(false)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(arrayOf<MediaCodecInfo.CodecProfileLevel>()).build(),
                ).build(),
        )
        ShadowMediaCodec.addDecoder(
            "test.raw.decoder",
            ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) },
        )
    }

    private fun writeWav(file: File, millis: Int, rate: Int = 8000): File {
        val samples = rate * millis / 1000
        val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { buf.putShort((Math.sin(it * 2 * Math.PI * 440 / rate) * 8000).toInt().toShort()) }
        file.writeBytes(buf.array())
        return file
    }
}
