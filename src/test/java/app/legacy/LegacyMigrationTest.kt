/*
 * Places the old app's data on the device and runs app.onCreate() again, then waits for that data
 * to be removed. The seeded data is BeatDB, the AppState and LoggedOutInfo preferences, offline
 * and log files, and an offline-mode flag in the default preferences. Removal finishes only some
 * time after onCreate returns, so the checks poll with real sleeps. The first test continues
 * through launch, login, the warning dialog and a second start. The second test checks that the
 * signed-in user's old key is removed only when BeatDB exists, and that the warning is pending
 * only then.
 */
package app.legacy

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.di3.ViewModelCBuilder
import app.session.AuthSession
import app.di3.AppComponent
import no.rensavo.BeatApplication
import java.io.File
import java.time.OffsetDateTime
import java.time.Duration
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * The old app's data on the device when the app starts: the start removes it, and Browse shows
 * the one-time warning once; closed, it is not shown again, and a later start leaves it closed.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyMigrationTest {
    // Listens on port 8080 from construction; @After stops it.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { closeApp(); backend.stop() }

    private fun launch(): FragmentActivity {
        return launchApp()
    }

    // Each round advances the main looper clock by 100 ms and sleeps 20 ms of real time. The
    // default 50 rounds give 5 s of looper time and about 1 s of real time.
    private fun idle(times: Int = 50) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    // Depth-first search: the manager's own tag lookup first, then each fragment's child manager,
    // returning the first match.
    private fun find(fm: FragmentManager, tag: String): Fragment? =
        fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, tag) }

    // True when a fragment at any depth has that simple class name.
    private fun shows(fm: FragmentManager, name: String): Boolean =
        fm.fragments.any { it.javaClass.simpleName == name || shows(it.childFragmentManager, name) }

    // Tries 100 times, idling once per try; null means the dialog never appeared in that time.
    private fun warning(activity: FragmentActivity): DialogFragment? {
        repeat(100) {
            (find(activity.supportFragmentManager, "migration_warning_dialog") as DialogFragment?)?.let { return it }
            idle(1)
        }
        return null
    }

    private fun logIn(activity: FragmentActivity) {
        activity.findViewById<EditText>(R.id.et_email).setText("ada@example.org")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        idle(10)
        // When the login button is a ViewGroup, the click goes to its first child; otherwise it
        // goes to the view itself.
        activity.findViewById<View>(R.id.bt_login).let { (it as? android.view.ViewGroup)?.getChildAt(0) ?: it }.performClick()
    }

    // Checks 250 times, 20 ms apart, which is about 5 s; it throws rather than returning false.
    private fun waitUntil(check: () -> Boolean) {
        repeat(250) { if (check()) return; Thread.sleep(20) }
        throw AssertionError("not reached")
    }

    @Test
    fun theStartRemovesTheOldAppsDataAndBrowseWarnsOnce() {
        val prefsDir = File(app.dataDir, "shared_prefs")
        // The old database's presence decides whether the start touches anything; see the second
        // test.
        app.openOrCreateDatabase("BeatDB", 0, null).close()
        app.getSharedPreferences("AppState", 0).edit().putString("state", "old").commit()
        app.getSharedPreferences("LoggedOutInfo", 0).edit().putString("info", "old").commit()
        val defaults = app.getSharedPreferences("${app.packageName}_preferences", 0)
        // "kept" is an unrelated key that must survive the removal.
        defaults.edit().putBoolean("prefKeyOfflineMode", true).putString("kept", "yes").commit()
        val offline = File(app.filesDir, "offline/book.mp3").apply { parentFile!!.mkdirs(); writeText("x") }
        val logs = File(app.dataDir, "logs/old.log").apply { parentFile!!.mkdirs(); writeText("x") }
        // Onboarding is switched off so the launch is expected to reach the login form that logIn
        // fills.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()

        // Calling onCreate again runs the start-up work with the seeded data in place.
        app.onCreate()
        waitUntil { !app.getDatabasePath("BeatDB").exists() && !File(prefsDir, "AppState.xml").exists() }

        // Checked once, without waiting; it is expected to be gone by the time the two files above
        // are.
        assertFalse(File(prefsDir, "LoggedOutInfo.xml").exists())
        waitUntil { !offline.exists() && !logs.exists() }
        val kept = app.getSharedPreferences("${app.packageName}_preferences", 0)
        // Only the offline-mode key goes; "kept" keeps the value "yes".
        waitUntil { !kept.contains("prefKeyOfflineMode") }
        assertEquals("yes", kept.getString("kept", null))

        val first = launch()
        idle(10)
        logIn(first)
        val dialog = warning(first)
        assertNotNull(dialog)
        // Closing the warning with its positive button is what keeps it from showing again.
        dialog!!.requireView().findViewById<View>(R.id.bt_positive).performClick()
        idle(10)

        // The warning was closed: neither a new Browse nor a later start shows it again.
        app.onCreate()
        idle(10)
        val second = launch()
        // Waiting for Browse first means a null warning below means it was not shown, rather than
        // not yet shown.
        waitUntil { idle(1); shows(second.supportFragmentManager, "BrowseFragment") }
        assertNull(warning(second))
    }

    @Test
    fun theOldKeyOfTheSignedInUserGoesAndWithoutTheOldDatabaseNothingIsTouched() {
        val defaults = app.getSharedPreferences("${app.packageName}_preferences", 0)
        // These keys end in a user id; only the one for the signed-in user, u1, should go.
        defaults.edit().putString("prefChangesBaseIdu1", "a").putString("prefChangesBaseIdu2", "b").commit()
        app.getSharedPreferences("AppState", 0).edit().putString("state", "old").commit()
        // BeatDB was not created in this test, so this start is expected to leave everything as it
        // was.
        app.onCreate()
        // A fixed wait, because the checks below expect no change and there is nothing to poll
        // for.
        Thread.sleep(500)
        assertTrue(File(app.dataDir, "shared_prefs/AppState.xml").exists())
        assertFalse(ViewModelCBuilder.MigrationWarningStore(app).isPending())

        ((app as BeatApplication).generatedComponent() as AppComponent).sessionStoreProvider.get().save(AuthSession("t", null, OffsetDateTime.now().plusDays(1), "u1"))
        // The session for u1 is saved first, then BeatDB is created, so the next start finds both.
        app.openOrCreateDatabase("BeatDB", 0, null).close()
        app.onCreate()
        waitUntil { !defaults.contains("prefChangesBaseIdu1") }
        assertEquals("b", defaults.getString("prefChangesBaseIdu2", null))
        // With the old database found, the warning is now pending.
        assertTrue(ViewModelCBuilder.MigrationWarningStore(app).isPending())
    }
}
