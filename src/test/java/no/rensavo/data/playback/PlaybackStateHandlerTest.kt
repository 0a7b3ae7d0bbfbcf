/*
 * Checks how PlaybackStateHandler chooses its status from a preparation state set on it and from
 * the state of the engine it wraps. Each step reads the newest snapshot in playbackStateFlow's
 * replay cache. One engine and one handler serve the whole test. The steps depend on their order:
 * first a preparation error while nothing plays, then two plays of the same WAV whose tags differ
 * only in hasNextItem.
 */
package no.rensavo.data.playback

import Cc.AuthUser
import android.net.Uri
import app.media.model.PlaybackStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.PlaybackState
import playback.PlaybackStateHandler
import playback.model.PlaybackItem
import player.CoverMode
import player.PlayerEngineConfiguration
import player.PlaybackStateSnapshot
import player.engine.PlaybackEngineItem
import player.engine.PlayerEngine
import player.engine.ResourceSourceType

@RunWith(RobolectricTestRunner::class)
class PlaybackStateHandlerTest {

    /**
     * A minimal PlaybackItem used as the engine item's tag. Only itemId and hasNextItem vary
     * between plays; the rest keep their defaults.
     */
    private data class Track(
        override val itemId: String,
        override val hasNextItem: Boolean,
        override val releaseId: String = "r1",
        override val itemType: CoverMode = CoverMode.RELEASE,
        override val offsetSeconds: Int = 0,
        override val durationSeconds: Int = 1,
    ) : PlaybackItem

    /**
     * Waits until the newest cached snapshot has the given status and returns that snapshot. It
     * asserts the status again, so a mismatch fails right here.
     */
    private fun PlaybackStateHandler.await(status: PlaybackStatus): PlaybackStateSnapshot? {
        runUntil { playbackStateFlow.replayCache.lastOrNull()?.status == status }
        return playbackStateFlow.replayCache.lastOrNull().also { assertEquals(status, it?.status) }
    }

    @Test
    fun preparationErrorsAndEndedItemsWithANextOne() {
        addRawAudioDecoder()
        val app = RuntimeEnvironment.getApplication()
        val engine = PlayerEngine(PlayerEngineConfiguration(app, null))
        val states = PlaybackStateHandler(engine)
        // The replay cache is empty until the handler emits its first snapshot. Without this wait,
        // await would start from a null value.
        runUntil { states.playbackStateFlow.replayCache.isNotEmpty() }

        // A preparation error newer than the engine's state, while nothing plays, is the status.
        states.setPreparationState(PlaybackState.ErrorState("r1", AuthUser("offline", null)))
        val error = states.await(PlaybackStatus.ERROR)
        assertEquals("r1", error?.itemId)
        assertEquals("offline", error?.error?.message)

        // Playing resets it; an item that ends while another follows is switching, not ended.
        val wav = Uri.fromFile(writeWav(File(app.cacheDir, "part.wav"), millis = 500))
        engine.player().playNow(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav, tag = Track("t1", hasNextItem = true)), 0L, null)
        assertEquals("t1", states.await(PlaybackStatus.SWITCHING_PLAYBACK_ITEM)?.itemId)

        engine.player().playNow(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav, tag = Track("t2", hasNextItem = false)), 0L, null)
        assertEquals("t2", states.await(PlaybackStatus.ENDED)?.itemId)
    }
}
