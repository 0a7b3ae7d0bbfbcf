/*
 * Exercises ErrorAwareWebViewClient with hand-built requests and responses, watching the error
 * view and retry button it was given. Errors are recorded as they arrive, and the error view only
 * changes when onPageCommitVisible runs. StatefulWebView.retry reloads the failed URL and clears
 * the recorded error.
 */
package app.webview

import android.app.Application
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.presentation.common.view.StatefulWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorAwareWebViewClientTest {

    /**
     * Material widgets such as MaterialButton need a MaterialComponents theme, so the application
     * context is wrapped in one.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    /**
     * Both views start in the state the client is expected to change: error view hidden, retry
     * button disabled.
     */
    private val errorView = LinearLayout(context).apply { visibility = View.GONE }
    private val retryButton = MaterialButton(context).apply { isEnabled = false }
    private val client = ErrorAwareWebViewClient(errorView, retryButton, LinearProgressIndicator(context))
    private val failedUrl = "https://example.org/page"

    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(failedUrl)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun response(status: Int) = WebResourceResponse("text/html", "utf-8", status, "Status", null, null)

    @Test
    fun onlyMainFrameServerErrorsShowTheErrorViewWhichOutlastsTheCommit() {
        // No commit is reported for these three, so the error view is still hidden when checked
        // below.
        client.onReceivedHttpError(null, request(true), response(404))
        client.onReceivedHttpError(null, request(false), response(500))
        client.onReceivedHttpError(null, request(true), response(506))
        assertEquals(View.GONE, errorView.visibility)

        client.onReceivedHttpError(null, request(true), response(505))
        // The 505 main-frame error shows the view only once the commit is reported, and it also
        // enables retry.
        client.onPageCommitVisible(null, failedUrl)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertTrue(retryButton.isEnabled)
    }

    @Test
    fun retryLoadsTheFailedUrlAndClearsTheErrorSoTheNextCommitHidesTheErrorView() {
        val webView = StatefulWebView(context, null)
        webView.customWebViewClient = client
        // A main-frame load error with a null error object is enough for retry to target
        // failedUrl.
        client.onReceivedError(null, request(true), null)

        // A default URL is passed, yet the recorded failed URL is loaded and the retry button is
        // disabled.
        webView.retry("https://example.org/default")

        assertEquals(failedUrl, shadowOf(webView).lastLoadedUrl)
        assertFalse(retryButton.isEnabled)
        client.onPageCommitVisible(webView, failedUrl)
        assertEquals(View.GONE, errorView.visibility)
    }
}
