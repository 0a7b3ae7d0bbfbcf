/*
 * Checks the storage section of settings against the app's real wiring. Download rows and files
 * are written straight into the Room database and filesDir. The settings screen is then opened
 * through login and the music tab. The test reads the sizes shown, confirms each delete dialog,
 * and checks the table and the disk after each one. Finally it makes the network metered and calls
 * the download controller directly: the first call is refused with MeteredNetwork, and once the
 * Wi-Fi-only switch is clicked off, a second call on the IO dispatcher completes.
 */
package app.settings

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di3.AppComponent
import app.downloads.dropAppWorkManager
import app.downloads.useAppWorkManager
import app.error.MeteredNetwork
import app.result.Result
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.*

/**
 * Settings' storage part on the app's wiring: the downloads' size shows, delete finished and delete
 * all remove files and rows, and the Wi-Fi-only download switch decides whether a metered network
 * may download.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsStorageTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication() as BeatApplication
    private val component = app.generatedComponent() as AppComponent
    private lateinit var activity: FragmentActivity

    // Runs at construction, before the test method, so the app's WorkManager and the expanded My
    // Books are in place before the app launches; stop() drops the WorkManager again.
    init {
        useAppWorkManager(app)
        // The sectioned My Books reloads the finished list from the server, which would drop the
        // finished row this test writes on the device alone.
        expandedMyBooks()
    }

    @After
    fun stop() {
        closeApp()
        backend.stop()
        dropAppWorkManager()
    }

    private fun idle(times: Int = 50) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun waitFor(name: String): Fragment {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == name }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$name not shown")
    }

    private fun click(view: View) {
        // Clicks closer than the debounce interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle(10)
    }

    private fun confirm(tag: String) =
        click((activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(R.id.bt_positive))

    // A getter, so each use fetches the writable database through the provider instead of holding
    // one handle across the test.
    private val sql get() = component.beatDatabaseProvider.get().openHelper.writableDatabase

    // The release ids of all download rows in sorted order, read by moving the cursor once per
    // row.
    private fun rows() = sql.query("SELECT release_id FROM download ORDER BY release_id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /** A downloaded track of [releaseId], as the queue leaves it: its file and its row. */
    private fun downloaded(releaseId: String, bytes: Int) {
        // Writes a zero-filled file of the given size to content/<releaseId>/t1, creating the
        // folder first.
        val file = File(app.filesDir, "content/$releaseId/t1").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }
        // Adds the matching COMPLETED row for user u1 that points at that file, using raw SQL
        // rather than the app's DAO.
        sql.execSQL("INSERT INTO download (release_id, track_id, user_id, target_file_path, status, added_at) VALUES (?, 't1', 'u1', ?, 'COMPLETED', '2026-01-01T00:00')",
            arrayOf(releaseId, file.path))
    }

    // Up to 200 rounds of five idle steps, about 100 ms of sleep each and 20 seconds in all, until
    // find returns a non-null value, which is then returned.
    private fun <T> until(what: String, find: () -> T?): T {
        repeat(200) { idle(5); find()?.let { return it } }
        throw AssertionError("$what not reached")
    }

    @Test
    fun storageShowsTheDownloadsDeletesThemAndTheWifiSwitchDecidesMeteredDownloads() {
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        activity = launchApp()
        waitFor("LoginFragment")
        activity.findViewById<EditText>(R.id.et_email).setText("ada@example.org")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        click(activity.findViewById<ViewGroup>(R.id.bt_login).getChildAt(0))
        waitFor("HomeFragment")
        idle()
        // Downloads of 2048 and 4096 bytes; only "finished" gets a finished_release row, so delete
        // finished should remove that one alone.
        downloaded("finished", 2048)
        downloaded("listening", 4096)
        sql.execSQL("INSERT INTO finished_release (release_id, user_id) VALUES (?, ?)", arrayOf("finished", "u1"))
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        idle()
        click(activity.findViewById(R.id.bt_settings))
        val settings = waitFor("SettingsFragment").requireView()

        // The button shows once the sizes are computed; 2048 bytes reads as 2.05 kB (2048 / 1000
        // rounded), and the total of 2048 + 4096 = 6144 bytes reads as 6.14 kB.
        val deleteFinished = until("sizes") { settings.findViewById<TextView>(R.id.bt_delete_finished).takeIf { it.isShown } }
        // Sizes as the app's locale writes them (2,05 kB or 2.05 kB).
        assertTrue(deleteFinished.text.toString(), deleteFinished.text.contains(Regex("2[.,]05 kB")))
        assertTrue(settings.findViewById<TextView>(R.id.tv_all_size).text.contains(Regex("6[.,]14 kB")))

        click(deleteFinished)
        confirm("delete_finished_downloads")
        // The button hides once no finished download is left; after that only the listening row
        // remains and the finished folder is gone.
        until("finished deleted") { true.takeIf { !deleteFinished.isShown } }
        assertEquals(listOf("listening"), rows())
        assertFalse(File(app.filesDir, "content/finished").exists())

        click(settings.findViewById(R.id.bt_delete_all))
        confirm("delete_all_downloads")
        // The delete-all button hides once nothing is left; then the table is empty and the
        // listening folder is removed.
        until("all deleted") { true.takeIf { !settings.findViewById<View>(R.id.bt_delete_all).isShown } }
        assertEquals(emptyList<String>(), rows())
        assertFalse(File(app.filesDir, "content/listening").exists())

        // On a metered network Wi-Fi-only downloads wait for the user's yes; with the switch off
        // the download goes ahead.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities with INTERNET and VALIDATED but without NOT_METERED, so the active network
        // counts as metered.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val downloads = component.downloadControllerProvider.get()
        // With the switch on, which is its starting state as asserted below, the controller
        // refuses r2 with MeteredNetwork.
        val refused = runBlocking { downloads.download("r2") }
        assertTrue((refused as Result.Error).error is MeteredNetwork)
        val wifiOnly = settings.findViewById<CompoundButton>(R.id.switch_download_on_wifi)
        assertTrue(wifiOnly.isChecked)
        click(wifiOnly)
        // Started on IO so the test thread stays free to drain the main looper through until()
        // while the download runs.
        val download = CoroutineScope(Dispatchers.IO).async { downloads.download("r2") }
        until("downloaded") { download.takeIf { it.isCompleted } }
        assertEquals(Result.Success(Unit), runBlocking { download.await() })
        // The finished download leaves exactly one row, for r2.
        assertEquals(listOf("r2"), rows())
    }
}
