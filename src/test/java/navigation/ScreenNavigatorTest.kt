/*
 * Drives ScreenNavigator with Cicerone commands against a real FragmentActivity, then checks the
 * fragment back stack and the tag of the top fragment. Every command batch is followed by
 * executePendingTransactions, so the assertions see finished transactions rather than queued ones.
 * The expected tags show that the navigator tags each fragment with its screen key.
 */
package navigation

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenNavigatorTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val containerId = View.generateViewId()
    /**
     * The navigator is built before the init block sets the content view; the container only has
     * to exist once commands run.
     */
    private val navigator = ScreenNavigator(activity, containerId, activity.supportFragmentManager)

    init {
        activity.setContentView(FrameLayout(activity).apply { id = containerId })
    }

    /**
     * Each call makes a new FragmentScreen, so BackTo below must match screens by key, not by
     * object identity.
     */
    private fun screen(key: String) = FragmentScreen(key) { Fragment() }

    private fun run(vararg commands: Command) {
        navigator.applyCommands(commands)
        activity.supportFragmentManager.executePendingTransactions()
    }

    /**
     * Returns the tag of the fragment currently in the container, or null if the container is
     * empty.
     */
    private fun top() = activity.supportFragmentManager.findFragmentById(containerId)?.tag

    @Test
    fun backToKeepsTheNamedScreenAndUnknownNamesPopAll() {
        run(Forward(screen("A")), Forward(screen("B")), Forward(screen("C")))
        assertEquals(3, activity.supportFragmentManager.backStackEntryCount)

        run(BackTo(screen("B")))
        assertEquals("B", top())
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)

        // A key that is not on the stack pops every entry, leaving the count at 0.
        run(BackTo(screen("unknown")))
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun replaceOnEmptyStackIsRootAndBackThenFinishes() {
        run(Replace(screen("Root")))
        assertEquals("Root", top())
        // Replace on an empty stack adds no back-stack entry, so the following Back has nothing to
        // pop and finishes the activity.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        run(Back())
        assertTrue(activity.isFinishing)
    }
}
