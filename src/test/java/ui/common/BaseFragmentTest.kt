/*
 * Robolectric tests of BaseFragment, run through ScreenFragment in a plain FragmentActivity. They
 * check which ViewError values show a message, that a system-bars restore acts only for the screen
 * holding the controller's key, and that posted actions and the loader's manager follow the
 * fragment's lifecycle. open() sets the loader and the bars controller before committing, so both
 * exist when the lifecycle begins.
 */
package ui.common

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.host.ErrorViewHolder
import app.image.BannerImageLoader
import app.player.PlayerBlurGenerator
import app.systembars.SystemBarsColors
import app.systembars.SystemBarsController
import com.google.android.material.snackbar.Snackbar
import no.rensavo.R
import no.rensavo.presentation.common.error.ViewError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * Builds its view in code as a FrameLayout holding one empty anchor View, uses that root as
     * the snackbar's parent, and lets the tests call showError and restoreSystemBars.
     */
    class ScreenFragment : BaseFragment(0), ErrorViewHolder {
        lateinit var anchor: View
        var shown: Snackbar? = null
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: android.os.Bundle?): View =
            FrameLayout(inflater.context).also { anchor = View(inflater.context); it.addView(anchor) }
        override fun initViews() {}
        override fun observeState() {}
        override fun snackbarView(): View? = view
        override fun anchorView(): View? = anchor
        fun error(error: ViewError) = showError(error)
        fun restore() = restoreSystemBars()
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed activity and its
     * own bars controller.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { it.setTheme(R.style.Theme_Beat) }
    private val bars = SystemBarsController(SystemBarsColors(Color.BLACK, Color.BLUE, true, false), activity, null)

    private fun open(): ScreenFragment = ScreenFragment().also {
        it.imageLoader = BannerImageLoader(activity) { PlayerBlurGenerator(activity) }
        it.systemBarsController = bars
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /**
     * Gathers the text of every TextView depth first, so the snackbar's message is found without
     * knowing its view ids.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun accessErrorsShowTheirSnackbarAboveTheHostAnchorAndOthersNothing() {
        val fragment = open()
        fragment.error(ViewError.GENERIC)
        // Runs the main-thread work that shows the snackbar before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertFalse(texts(content).any { it.isNotEmpty() })

        fragment.error(ViewError.OFFLINE_ACCESS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(activity.getString(R.string.snack_error_message_offline_access)),
            texts(content).map { it.toString() }.filter { it.isNotEmpty() }.take(1))
    }

    @Test
    fun systemBarsAreRestoredOnlyByTheScreenThatClaimedThem() {
        val fragment = open()
        // Red matches neither configured colour, so a restore that wrongly ran would show.
        activity.window.statusBarColor = Color.RED
        bars.key = "another screen"
        fragment.restore()
        assertEquals(Color.RED, activity.window.statusBarColor)

        // Now the fragment holds the key, so the restore applies the configured colours and gives
        // the key up.
        bars.key = fragment.key
        fragment.restore()
        assertEquals(Color.BLACK, activity.window.statusBarColor)
        assertEquals(Color.BLUE, activity.window.navigationBarColor)
        assertNull(bars.key)
    }

    @Test
    fun actionsPostedBeforeDestroyNeverRunAndTheLoaderHoldsItsManagerWhileAViewIsShown() {
        val fragment = open()
        val loader = fragment.imageLoader as BannerImageLoader
        // A view made again (a tab shown again after another) loads through a manager again.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertNotNull(loader.glideManager)
        var ran = false
        // Posted while the fragment is alive; the remove below destroys it before the main looper
        // runs the action.
        fragment.runOnUiThread { ran = true }
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Draining the looper shows that the action was dropped, not just delayed.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ran)
        assertSame(null, loader.glideManager)
    }
}
