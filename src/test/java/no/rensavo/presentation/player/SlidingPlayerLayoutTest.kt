/*
 * Drives SlidingPlayerLayout by hand, the way inflation would. Attributes name the sliding, bottom
 * bar and expand views by id, and children with those ids are added. onFinishInflate is called
 * through reflection because it is protected. A fake controller records expand and collapse calls,
 * works out open and closed from the last call, and keeps the SlidingPanel the layout registers.
 * Exact 1000 by 2000 measure and layout come before the panel is checked, and each action is
 * followed by one second of main looper time.
 */
package no.rensavo.presentation.player

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.player.SlidingPanel
import app.player.SlidingPlayerController
import java.time.Duration
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SlidingPlayerLayoutTest {

    private class Controller : SlidingPlayerController {
        val calls = mutableListOf<String>()
        var panel: SlidingPanel? = null
        /**
         * The layout counts as open only when the last call was expand; with no calls yet it
         * counts as closed.
         */
        override fun isClosed() = calls.lastOrNull() != "expand"
        override fun isOpen() = calls.lastOrNull() == "expand"
        override fun collapse() { calls += "collapse" }
        override fun expand() { calls += "expand" }
        /**
         * Only the last listener registered is kept, and the test treats it as the panel.
         */
        override fun addListener(callbacks: SlidingPanel) { panel = callbacks }
        override fun setSlideOffset(offset: Float) {}
    }

    @Test
    fun clickOnTheMiniPanelOpensThePlayerAndThePanelClosesIt() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.sliding_view_id, "@id/sliding_view")
            .addAttribute(R.attr.bottom_bar_view_id, "@id/bottomnav")
            .addAttribute(R.attr.players_expand_view_id, "@id/release_panel")
            .build()
        val layout = SlidingPlayerLayout(context, attrs)
        val sliding = FrameLayout(context).apply { id = R.id.sliding_view }
        val miniPanel = View(context).apply { id = R.id.release_panel }
        sliding.addView(miniPanel, FrameLayout.LayoutParams(1000, 100))
        layout.addView(sliding, FrameLayout.LayoutParams(1000, 2000))
        SlidingPlayerLayout::class.java.getDeclaredMethod("onFinishInflate")
            .apply { isAccessible = true }.invoke(layout)
        val controller = Controller()
        layout.controller = controller
        layout.registerWithController()
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1000, 2000)
        // The !! fails if registerWithController added no listener.
        val panel = controller.panel!!
        assertTrue(panel.isVisible)

        // Clicking the mini panel should make the controller expand. One second of looper time
        // lets the work posted to the main looper run first.
        miniPanel.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("expand"), controller.calls)
        assertEquals(View.INVISIBLE, miniPanel.visibility)
        assertFalse(panel.isVisible)

        panel.close()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("expand", "collapse"), controller.calls)
        assertTrue(panel.isVisible)
        // Closed already: a second close starts nothing.
        panel.close()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The count stays at 2, so no third call was recorded.
        assertEquals(2, controller.calls.size)
    }
}
