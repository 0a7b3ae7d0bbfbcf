/*
 * Runs the whole app under Robolectric against a StubBackend. Each test logs in through the login
 * screen, opens settings from the music tab of the bottom navigation, then clicks through the UI
 * and checks views, shared preferences, the session store and started intents. The helpers share
 * the activity field and the main looper. launch() records every controller so stop() can tear
 * down those still alive. idle() and waitFor() alternate draining the looper with short sleeps so
 * background work can post back. click() first advances the clock by a second to get past the
 * click debounce. stop() also resets the default night mode, which one test changes for the whole
 * process.
 */
package app.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.database.entity.UserActionEntity
import app.database.model.ActionType
import app.di3.AppComponent
import app.intent.RequestFactory
import app.store.SessionStore
import app.useractions.UserActionsLocalDataSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.logging.logError
import testsupport.*

/**
 * The settings screen as a signed-in user reaches it: My Books -> settings, its sections with their
 * data, a switch and the app theme kept, and the logout held back by unsent changes.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest {
    // The port res/values/api.xml names.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    // Every controller launched during a test, kept so stop() can destroy the ones that are still
    // alive.
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    @After
    fun stop() {
        closeApp()
        // AppCompat keeps its activities across tests: a theme change would recreate them all.
        started.filterNot { it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
        // The default night mode is static AppCompat state, so a theme set by one test would
        // otherwise carry into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    // Each call replaces activity, so the helpers below always act on the most recently launched
    // activity.
    private fun launch() {
        activity = launchController().also { started += it }.get() as FragmentActivity
    }

    // Drains the main looper, then sleeps 20 ms so work on other threads can post back; the
    // default of 50 rounds adds about one second of sleep.
    private fun idle(times: Int = 50) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    // Polls up to 250 times, about 5 seconds of sleeps, for the newest fragment whose simple class
    // name matches; only fragments added directly to supportFragmentManager are searched, so
    // fragments held by child managers are not seen.
    private fun waitFor(name: String): Fragment {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == name }?.let { return it }
            Thread.sleep(20)
        }
        // The message lists the fragments that are present, to show what the screen was showing
        // instead.
        throw AssertionError("$name not shown; shown: ${activity.supportFragmentManager.fragments}")
    }

    private fun click(view: View) {
        // Clicks closer than the debounce interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // Ten idle rounds let the click's effects, such as a dialog or a navigation, settle before
        // the caller looks.
        idle(10)
    }

    // The cast fails if the tag names no DialogFragment, and requireView throws if the dialog has
    // no view yet.
    private fun dialogButton(tag: String, id: Int): View =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(id)

    // Logs in, switches the bottom navigation to the music tab that holds the settings button, and
    // opens settings; the final idle lets its sections fill in.
    private fun openSettings(): Fragment {
        logIn()
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        idle()
        click(activity.findViewById(R.id.bt_settings))
        return waitFor("SettingsFragment").also { idle() }
    }

    private fun logIn() {
        // commit() writes the flag synchronously, so it is stored before the activity starts and
        // reads it.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        launch()
        waitFor("LoginFragment")
        activity.findViewById<EditText>(R.id.et_email).setText("ada@example.org")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        // The progress button hands clicks to its inner button.
        click(activity.findViewById<ViewGroup>(R.id.bt_login).getChildAt(0))
        waitFor("HomeFragment")
    }

    @Test
    fun settingsShowTheirDataKeepASwitchAndHoldTheLogoutBackWhileChangesWait() {
        val settings = openSettings().requireView()

        assertEquals("Version 1.3.0", settings.findViewById<TextView>(R.id.version).text.toString())
        assertTrue(settings.findViewById<RecyclerView>(R.id.rv_user_profiles).adapter!!.itemCount > 0)
        assertTrue(settings.findViewById<View>(R.id.network_settings_container).isShown)
        assertEquals(app.getString(R.string.user_role_user), settings.findViewById<TextView>(R.id.bt_logout).text.toString())

        val offline = settings.findViewById<CompoundButton>(R.id.switch_offline_mode)
        // The click checks the offline switch, and the change is stored straight away under
        // offline_mode in the "settings" preferences.
        click(offline)
        assertTrue(offline.isChecked)
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("offline_mode", false))

        // A change not yet sent keeps the user logged in, with the warning.
        val db = ((app as BeatApplication).generatedComponent() as AppComponent).beatDatabaseProvider.get()
        // Saves one pending user action for u1 directly through the local data source, so an
        // unsent change exists when the logout is tried.
        runBlocking { UserActionsLocalDataSource(db).saveUserChange(UserActionEntity("u1", "r1", ActionType.POST_RELEASE_TO_WISHLIST, OffsetDateTime.now())) }
        click(settings.findViewById(R.id.bt_logout))
        click(dialogButton("logout_dialog", R.id.bt_positive))
        idle()
        // The session is still present: the waiting change held the logout back.
        assertNotNull(SessionStore(app).current())
        // clearAllTables runs on a separate thread that is joined, because Room refuses to run it
        // on the main thread; with the change gone, the second logout goes through and the login
        // screen returns.
        Thread { db.clearAllTables() }.apply { start() }.join()
        click(settings.findViewById(R.id.bt_logout))
        click(dialogButton("logout_dialog", R.id.bt_positive))
        waitFor("LoginFragment")
        assertNull(SessionStore(app).current())
    }

    @Test
    fun theThemeChosenInItsDialogIsAppliedAndHoldsAtTheNextStart() {
        val settings = openSettings().requireView()
        assertEquals(app.getString(R.string.app_theme_auto), settings.findViewById<TextView>(R.id.tv_app_theme).text.toString())

        click(settings.findViewById(R.id.layout_app_theme))
        // The dialog is found under its class name as its tag.
        click(dialogButton(AppThemeSelectionDialog::class.java.name, R.id.button_dark))
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Resets the mode by hand, so the next launch has to restore the dark choice from what the
        // app stored and not from the static value the dialog left behind.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // A second activity is launched; it is also recorded in started so that teardown covers
        // it.
        launch()
        waitFor("HomeFragment")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aWebPageOpensThroughTheRouterAndItsRetryLoadsItAgainAfterAnError() {
        openSettings()
        val url = backend.baseUrl + "help"
        val router = ((app as BeatApplication).generatedComponent() as AppComponent).screenNavigatorProvider.get()
        // Opens the page through the screen navigator taken from the app component, not through a
        // click in the UI.
        router.navigateTo(RequestFactory.url(url))
        val page = waitFor("WebViewFragment").also { idle() }.requireView()
        val web = page.findViewById<android.webkit.WebView>(R.id.web_view)
        // Robolectric's WebView loads nothing; its shadow only records the last URL it was asked
        // to load.
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The stand-in is down: the error bar and its retry button show.
        val client = shadowOf(web).webViewClient
        // A minimal main-frame request, enough for the client's error callback; the error object
        // itself is passed as null.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(web, request, null)
        val bar = page.findViewById<View>(R.id.button_bar)
        assertTrue(bar.isShown)

        // It answers again: the retry loads the page and its commit hides the bar.
        click(page.findViewById(R.id.bt_try_again))
        // The retry calls reload() on the WebView exactly once, as the shadow counts it.
        assertEquals(1, shadowOf(web).reloadInvocations)
        // Robolectric fires no page callbacks, so the commit is delivered by hand.
        client.onPageCommitVisible(web, url)
        assertTrue(!bar.isShown)
    }

    @Test
    fun aProblemReportIsAnEmailCarryingTheAppsLogFiles() {
        // Registers a mail activity in the shadow package manager that accepts
        // ACTION_SEND_MULTIPLE with message/rfc822, so the report intent has a handler; it must be
        // in place before the click.
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, android.content.IntentFilter(Intent.ACTION_SEND_MULTIPLE).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("message/rfc822")
            })
        }
        val settings = openSettings().requireView()
        // A line the app logs goes to its log files (XLogLogger, installed at the app's start), the
        // e-mail address in it masked; it is written off the main thread.
        logError { "problem seen by ada@example.org" }
        val logs = java.io.File(app.filesDir, "logs")
        // Waits up to about 5 seconds until some file under filesDir/logs contains the line, so
        // that the report attaches it; a timeout does not fail here, but the assertions below
        // will.
        repeat(100) { if (logs.listFiles().orEmpty().none { "problem seen by" in it.readText() }) Thread.sleep(50) }

        click(settings.findViewById(R.id.bt_report_problem))
        idle()
        // The intent may be started from the activity or from the application context, so both
        // shadows are checked.
        val report = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, report.action)
        val attached = report.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // Each attachment is a FileProvider content URI under the logs path, and its last segment
        // names a file in filesDir/logs, which the next assertion reads back.
        assertTrue(attached.all { it.toString().startsWith("content://com.legible.provider/logs/") })
        // The line must appear with the local part of the address reduced to its first letter and
        // asterisks.
        assertTrue(attached.map { java.io.File(logs, it.lastPathSegment!!).readText() }
            .any { "problem seen by a***@example.org" in it })
        // This read grant is what lets the receiving app open the attached URIs.
        assertTrue(report.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}

