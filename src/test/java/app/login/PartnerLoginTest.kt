package app.login

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.store.SessionStore
import java.time.Duration
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * "Log in with Senja" on the login screen: the login context's page opens in the web login, the
 * partner's form is sent as the page would send it, and the redirect it answers with reaches the
 * web view's client as a page load; the handle grant then logs the account in.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerLoginTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() { closeApp(); backend.stop() }

    @Before
    fun openTheWebLogin() {
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        activity = launchApp()
        waitFor("LoginFragment")
        // Clicks closer than the debounce interval are dropped; the progress button hands clicks to its inner button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<ViewGroup>(R.id.bt_login_partner).getChildAt(0).performClick()
        waitFor("WebAuthFragment")
    }

    private fun waitFor(name: String): Fragment {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.lastOrNull()?.takeIf { it.javaClass.simpleName == name }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$name not shown; shown: ${activity.supportFragmentManager.fragments}")
    }

    /** Sends the partner's form on the page the web view loaded; the answer's redirect, if any. */
    private fun submit(password: String): String? {
        val page = shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        val form = FormBody.Builder().add("username", "ada@example.org").add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).post(form).build()).execute()
        return answer.use { it.header("Location") }
    }

    /** The web view asks its client whether to load [url], as it does for a redirect. */
    private fun redirect(url: String): Boolean {
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun theWebLoginsRedirectLogsThePartnerAccountInToHome() {
        val done = submit("secret1")!!
        assertEquals(true, redirect(done))
        waitFor("HomeFragment")
        assertEquals("u1", SessionStore(app).current()?.userId)
    }

    @Test
    fun aHandleTheFormNeverTookIsRefusedAndTheLoginStays() {
        // A wrong password answers the form again, with no redirect.
        assertNull(submit("wrong"))
        val page = Uri.parse(shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(true, redirect(page.buildUpon().path("login/done").build().toString()))
        waitFor("LoginFragment")
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("LoginFragment", activity.supportFragmentManager.fragments.last().javaClass.simpleName)
        assertNull(SessionStore(app).current())
    }
}
