/*
 * Signs in, places a downloaded file under ContentStorage's content directory and launches to
 * Home. The StubBackend then revokes all sessions, and one request goes through the app's own
 * ApiClient. That request's 401 is what the test expects to start the logout. The logout is
 * checked three ways: the login screen shows, SessionStore holds nothing, and the file is deleted.
 */
package app.root

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.browse.ContentStorage
import app.di3.AppComponent
import app.store.SessionStore
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * The server ends the session (its refresh token is refused): the next call's refresh fails with
 * CREDENTIAL_REFRESH_ERROR, and the root logs the user out (downloads and session gone) and shows login.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    // Idles the main looper up to 250 times, 20 ms apart, until the last fragment's simple name
    // equals name. On timeout it returns whatever fragment is last, or null, so a failed assertion
    // shows what was actually on screen.
    private fun shown(activity: FragmentActivity, name: String): String? {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName?.takeIf { it == name }?.let { return it }
            Thread.sleep(20)
        }
        return activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName
    }

    @Test
    fun aRefusedRefreshLogsOutToLogin() {
        // Onboarding is switched off before launch so that the signed-in start goes to Home.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // A single file in a release folder is enough to check that the logout removes downloads.
        val download = File(ContentStorage(app).contentDir(), "r1/t1").apply { parentFile!!.mkdirs(); writeText("x") }
        val activity = launchApp()
        assertEquals("HomeFragment", shown(activity, "HomeFragment"))

        backend.revokeSessions()
        // The call returns the 401 response instead of throwing. The logout happens as a side
        // effect, which the next assertions wait for.
        assertEquals(401, runBlocking { component.apiClientProvider.get().getHomeLayout() }.code())

        assertEquals("LoginFragment", shown(activity, "LoginFragment"))
        assertNull(SessionStore(app).current())
        assertFalse(download.exists())
    }
}
