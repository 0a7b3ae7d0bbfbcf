package app.browse

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Browse as a signed-in user meets it at a cold start: the stand-in backend's home layout (on 8080,
 * where res/values/api.xml points) shown through the app's own wiring.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTabTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() = backend.stop()

    private fun launchSignedIn() {
        val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
    }

    /** Runs the main looper (work runs on IO threads too) until [found] gives a value. */
    private fun <T : Any> waitFor(what: String, found: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$what not shown")
    }

    private fun sections() = activity.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun browseShowsTheSectionsOfTheHomeLayoutWithPlaceholderCovers() {
        launchSignedIn()
        val first = waitFor("a section") { sections()?.findViewHolderForAdapterPosition(0)?.itemView }

        assertEquals(2, sections().adapter!!.itemCount)
        assertEquals("Top", first.findViewById<TextView>(R.id.tv_section_title).text.toString())
        val banner = waitFor("a banner") { first.findViewById<RecyclerView>(R.id.rv_section_items).findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("Read the coast", banner.findViewById<TextView>(R.id.info).text.toString())
        // The stand-in serves no image files: the cover shows the loader's placeholder.
        assertNotNull(banner.findViewById<ImageView>(R.id.iv_cover).drawable)
    }
}
