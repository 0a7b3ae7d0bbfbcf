package app.downloads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.di3.AppComponent
import app.media.model.DownloadStatus
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.common.view.DownloadView
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.*

/**
 * A release downloaded from its details page on the app's wiring against the stand-in: the queue's
 * worker stores its tracks in the app's storage, the page shows the download, and remove deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseDownloadTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private lateinit var activity: FragmentActivity

    init {
        useAppWorkManager(app as BeatApplication)
    }

    @After
    fun stop() {
        backend.stop()
        dropAppWorkManager()
    }

    private fun <T> await(what: String, find: () -> T?): T {
        repeat(300) { idle(); find()?.let { return it } }
        throw AssertionError("$what not shown")
    }

    private fun FragmentManager.dialog(): DialogFragment? =
        fragments.firstNotNullOfOrNull { (it as? DialogFragment)?.takeIf { d -> d.isResumed } ?: it.childFragmentManager.dialog() }

    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    private fun openLowTide(): Fragment {
        // A validated mobile network: metered, and connected as WorkManager's constraints see it.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        activity = startLoggedIn()
        return activity.openFromSearch("tide", "Low Tide")
    }

    /** Clicks the page's download control, answering yes to the dialog it opens, if any. */
    private fun clickDownload(page: Fragment) {
        repeat(4) { idle() }
        page.requireView().find { it is DownloadView }!!.performClick()
        repeat(4) { idle() }
        activity.supportFragmentManager.dialog()?.requireView()?.findViewById<View>(R.id.bt_positive)?.performClick()
    }

    private fun rows() = component.beatDatabaseProvider.get().openHelper.readableDatabase
        .query("SELECT track_id, status FROM download ORDER BY track_id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) to c.getString(1) } }

    @Test
    fun aReleaseDownloadedFromItsPageLandsInTheAppsStorageAndRemoveDeletesIt() {
        val page = openLowTide()
        val view = page.requireView().find { it is DownloadView } as DownloadView
        assertEquals(DownloadStatus.NONE, view.downloadStatus)

        clickDownload(page)
        await("downloaded") { view.takeIf { it.downloadStatus == DownloadStatus.COMPLETED } }
        assertEquals(listOf("t1" to "COMPLETED", "t2" to "COMPLETED"), rows())
        val tone = javaClass.getResource("/no/rensavo/stubs/backend/tone.wav")!!.readBytes()
        assertArrayEquals(tone, File(app.filesDir, "content/r1/t1").readBytes())
        assertArrayEquals(tone, File(app.filesDir, "content/r1/t2").readBytes())

        clickDownload(page)
        await("removed") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertEquals(emptyList<Pair<String, String>>(), rows())
        assertFalse(File(app.filesDir, "content/r1").exists())
    }
}
