/*
 * Tests DebouncedClickListener against Robolectric's system clock, which moves only when advanced.
 * A suppressed click restarts the 500 ms wait, and each view is timed on its own.
 */
package view.util

import android.view.View
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class DebouncedClickListenerTest {

    @Test
    fun suppressedClicksExtendTheWaitAndEachViewHasItsOwnWindow() {
        var clicks = 0
        val listener = DebouncedClickListener(500) { clicks++ }
        val first = View(RuntimeEnvironment.getApplication())
        val second = View(RuntimeEnvironment.getApplication())

        listener.onClick(first)
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        listener.onClick(first)
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        // This click is 800 ms after the counted one but 400 ms after the last suppressed one, so
        // it is suppressed too and clicks stays at 1.
        listener.onClick(first)
        listener.onClick(second)
        assertEquals(2, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // Exactly 500 ms after the last suppressed click is still inside the window; 501 ms is
        // past it.
        listener.onClick(first)
        assertEquals(2, clicks)
        ShadowSystemClock.advanceBy(Duration.ofMillis(501))
        listener.onClick(first)
        assertEquals(3, clicks)
    }
}
