package app.downloads

import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.di3.AppComponent
import app.media.model.DownloadStatus
import app.media.model.EntityKind
import app.media.model.DownloadItem
import app.result.Result
import app.api.StandInClient
import app.database.entity.MediaProgressEntity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import download3.DownloadScheduler
import java.io.File
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.presentation.common.view.DownloadView
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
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
        closeApp()
        backend.stop()
        dropAppWorkManager()
    }

    /** Downloads take longer than a screen: waits a little longer than the shared driver does. */
    private fun <T> await(what: String, find: () -> T?): T = testsupport.await(what, 750, find)

    private fun FragmentManager.dialog(): DialogFragment? =
        fragments.firstNotNullOfOrNull { (it as? DialogFragment)?.takeIf { d -> d.isResumed } ?: it.childFragmentManager.dialog() }

    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }


    private fun openLowTide(): Fragment {
        mobileNetwork(validated = true)
        activity = startLoggedIn()
        val page = activity.openFromSearch("tide", "Low Tide") as release.details.ReleaseDetailsFragment2
        // The download control refuses a release without offline access; the page fetches it after it opens.
        await("offline access") { page.viewModel.bundleLiveData.value?.release?.hasOfflineAccess?.takeIf { it } }
        return page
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
        // Each track's whole audio: 1800 s and 1500 s of 8000 bytes a second, after the WAV's 44-byte header.
        assertEquals(listOf(14_400_044L, 12_000_044L), listOf("t1", "t2").map { File(app.filesDir, "content/r1/$it").length() })

        // Remove asks first, with the first commit's warning that names the release.
        assertEquals(app.getString(R.string.download_remove_confirmation, "Low Tide"), clickAndConfirm(view))
        await("removed") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertEquals(emptyList<Pair<String, String>>(), rows())
        assertFalse(File(app.filesDir, "content/r1").exists())
    }

    @Test
    fun aDownloadWaitingForTheNetworkIsCancelledFromItsPageBehindItsWarning() {
        val view = openLowTide().requireView().find { it is DownloadView } as DownloadView
        await("status") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        // The page asks first on the metered network; OK lifts the Wi-Fi-only rule. Without a
        // validated network the download's work waits, and the release shows as downloading.
        mobileNetwork(validated = false)
        assertEquals(app.getString(R.string.metered_download_dialog_text), clickAndConfirm(view))
        await("queued") { view.takeIf { it.downloadStatus == DownloadStatus.IN_PROGRESS } }
        assertFalse(runBlocking { component.settingsInteractorProvider.get().downloadOnWifi.flow.first() })
        assertEquals(listOf("t1" to "PENDING", "t2" to "PENDING"), rows())

        assertEquals(app.getString(R.string.download_remove_confirmation, "Low Tide"), clickAndConfirm(view))
        await("cancelled") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertEquals(emptyList<Pair<String, String>>(), rows())
    }

    @Test
    fun thePageShowsThePercentDownloadedOfTheReleaseFromTheDownloadersEvents() {
        val view = openLowTide().requireView().find { it is DownloadView } as DownloadView
        await("status") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        mobileNetwork(validated = false)
        clickAndConfirm(view)
        await("queued") { view.takeIf { it.downloadStatus == DownloadStatus.IN_PROGRESS } }
        // t1 is downloaded and the downloader reports t2 at 40%: (100 + 40) / 2 tracks.
        val sql = component.beatDatabaseProvider.get().openHelper.writableDatabase
        sql.execSQL("UPDATE download SET status = 'COMPLETED' WHERE track_id = 't1'")
        val url = sql.query("SELECT url FROM download WHERE track_id = 't2'").use { it.moveToFirst(); it.getString(0) }
        component.downloadProgressDispatcherProvider.get().downloaderListener
            .onDownloadProgress(url, DownloadItem("u1", "r1", "t2", url), 40, 4, 10)
        await("progress") { view.takeIf { it.downloadProgress == 70 } }
    }

    @Test
    fun anEbookDownloadsItsFileAndKeepsItsMimeTypeForTheReader() {
        mobileNetwork(validated = true)
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        assertEquals(Result.Success(Unit), onWorker { component.downloadControllerProvider.get().download("r3", allowMetered = true) })

        assertArrayEquals(javaClass.getResource("/no/rensavo/stubs/backend/book.epub")!!.readBytes(), File(app.filesDir, "content/r3/t4").readBytes())
        val local = component.releaseLocalDataSourceProvider.get()
        assertEquals("application/epub+zip", onWorker { local.getMimeType("t4", EntityKind.TRACK) })
    }

    @Test
    fun onWifiADownloadAsksNothingAndItsWorkWaitsForAnUnmeteredNetwork() {
        // Wi-Fi, not yet connected: downloads stay Wi-Fi only, and the queue's work waits for an unmetered network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val download = CoroutineScope(Dispatchers.IO).async { component.downloadControllerProvider.get().download("r2") }
        val work = await("work") { WorkManager.getInstance(app).getWorkInfosForUniqueWork(DownloadScheduler.uniqueWorkName).get().firstOrNull() }
        assertEquals(listOf("t3" to "PENDING"), rows())
        assertTrue(runBlocking { component.settingsInteractorProvider.get().downloadOnWifi.flow.first() })
        val spec = onWorker { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!! }
        assertEquals(androidx.work.NetworkType.UNMETERED, spec.constraints.requiredNetworkType)

        // Wi-Fi connects: the work runs and the track is downloaded.
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        await("downloaded") { download.takeIf { it.isCompleted } }
        assertEquals(Result.Success(Unit), runBlocking { download.await() })
        assertTrue(File(app.filesDir, "content/r2/t3").exists())
    }

    @Test
    fun aLogoutDropsTheDownloadsFilesAndRows() {
        mobileNetwork(validated = true)
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        assertEquals(Result.Success(Unit), onWorker { component.downloadControllerProvider.get().download("r2", allowMetered = true) })

        // Rows left without their files would show the release as downloaded after the next login.
        onWorker { component.authInteractorProvider.get().logout() }
        assertFalse(File(app.filesDir, "content/r2").exists())
        assertEquals(emptyList<Pair<String, String>>(), rows())
    }

    /** The full-screen player's download control, with the page's release in the player. */
    private fun playerDownloadView(): DownloadView {
        // Low Tide is the release the user played last: Home holds it, paused, in the player.
        addRawAudioDecoder()
        val played = CoroutineScope(Dispatchers.IO).launch {
            StandInClient(backend.baseUrl).apply { login() }.client.newCall(Request.Builder().url(backend.baseUrl + "releases/groups/played/releases")
                .post("{\"release_id\":\"r1\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
            component.beatDatabaseProvider.get().mediaProgressDao().saveLocalPlaybackProgress(
                MediaProgressEntity("u1", "r1", "release", "audio", OffsetDateTime.now(), localPosition = 0))
        }
        await("played") { played.takeIf { it.isCompleted } }
        openLowTide()
        val player = await("player") {
            fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>()
                .firstOrNull { it.view?.findViewById<TextView>(R.id.title)?.text?.toString() == "Low Tide" }
        }
        return player.requireView().findViewById(R.id.download_view)
    }

    /** Clicks the control and answers OK to the dialog it opens; gives the dialog's message. */
    private fun clickAndConfirm(view: DownloadView): String {
        view.performClick()
        val dialog = await("dialog") { activity.supportFragmentManager.dialog() }
        val message = dialog.requireView().findViewById<TextView>(R.id.tv_action_dialog_message).text.toString()
        dialog.requireView().findViewById<View>(R.id.bt_positive).performClick()
        return message
    }

    @Test
    fun thePlayingReleaseDownloadsFromThePlayerOnceTheMeteredNetworkIsAcceptedAndRemoveAsksFirst() {
        val view = playerDownloadView()
        await("status") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }

        // Downloads are Wi-Fi only and the network is metered: the player asks first, and OK lifts the rule.
        assertEquals(app.getString(R.string.metered_download_dialog_text), clickAndConfirm(view))
        await("downloaded") { view.takeIf { it.downloadStatus == DownloadStatus.COMPLETED } }
        assertEquals(listOf("t1" to "COMPLETED", "t2" to "COMPLETED"), rows())
        assertTrue(File(app.filesDir, "content/r1/t2").exists())
        assertFalse(runBlocking { component.settingsInteractorProvider.get().downloadOnWifi.flow.first() })

        // Remove warns with the release's title; OK deletes the rows and the files.
        assertTrue(clickAndConfirm(view).contains("Low Tide"))
        await("removed") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertEquals(emptyList<Pair<String, String>>(), rows())
        assertFalse(File(app.filesDir, "content/r1").exists())
    }

    @Test
    fun aDownloadWaitingForTheNetworkIsCancelledFromThePlayerBehindItsWarning() {
        val view = playerDownloadView()
        await("status") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        // Without a validated network the download's work waits, and the release shows as downloading.
        mobileNetwork(validated = false)
        clickAndConfirm(view)
        await("queued") { view.takeIf { it.downloadStatus == DownloadStatus.IN_PROGRESS } }
        assertEquals(listOf("t1" to "PENDING", "t2" to "PENDING"), rows())

        assertTrue(clickAndConfirm(view).contains("Low Tide"))
        await("cancelled") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertEquals(emptyList<Pair<String, String>>(), rows())
    }
}
