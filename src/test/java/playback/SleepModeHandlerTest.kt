/*
 * Checks SleepModeHandler's countdown against a PlaybackController built as a
 * java.lang.reflect.Proxy that counts pause calls. A one-second timer must pause playback once and
 * reset its state, and a cancelled timer must not pause at all.
 */
package playback

import android.os.Looper
import app.media.playback.PlaybackController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SleepModeHandlerTest {

    private var pauses = 0
    /**
     * Every call on the proxy returns null, and only a method named pause increments the counter.
     */
    private val controller = Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(PlaybackController::class.java),
    ) { _, method, _ -> if (method.name == "pause") pauses++; null } as PlaybackController

    /**
     * Steps in 20 ms slices, each advancing the Robolectric main looper and letting the same real
     * time pass. For example, waitMs(200) runs 10 slices, and anything under 20 ms runs none.
     */
    private fun waitMs(ms: Long) {
        repeat((ms / 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun countdownPausesPlaybackAtZeroUnlessCancelled() {
        val handler = SleepModeHandler(controller)

        handler.start(1)
        waitMs(200)
        assertTrue(handler.sleepEnabled.value)
        assertEquals(1, handler.countdownSeconds.value)
        waitMs(1500)
        assertEquals(1, pauses)
        assertFalse(handler.sleepEnabled.value)
        assertEquals(0, handler.countdownSeconds.value)

        // A cancelled timer never pauses.
        handler.start(1)
        waitMs(200)
        handler.cancel()
        waitMs(1500)
        assertEquals(1, pauses)
        assertFalse(handler.sleepEnabled.value)
    }
}
