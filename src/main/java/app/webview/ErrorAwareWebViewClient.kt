package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import app.view.hide
import app.view.setVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.presentation.common.view.setFadeVisible
import sdk.logging.logDebug

/**
 * [WebViewClient] that handles error views visibility.
 *
 * The progress indicator is shown upon page start and hidden when the page finishes. The error view is shown when
 * an error occurs. Upon commit of the page the error view is hidden if no errors occurred.
 */
internal open class ErrorAwareWebViewClient(
    errorView: LinearLayout?,
    retryButton: MaterialButton?,
    progressIndicator: LinearProgressIndicator?
) : WebViewClient() {

    private val errorView: View? = errorView
    internal val retryButton: View? = retryButton
    internal val progressIndicator: View? = progressIndicator
    /**
     * Null until the first main-frame failure; only a retry (StatefulWebView.retry) sets it back to
     * null, so until then later commits keep the error view shown.
     */
    internal var errorState: ErrorState? = null

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Only main-frame failures count; failed subresources such as images or scripts leave the
        // error view untouched.
        if (request?.isForMainFrame == true) {
            logDebug { "WebView error; request url: ${request.url}; error code: ${error?.errorCode}; description: ${error?.description}" }
            errorView?.setVisible(true)
            retryButton?.isEnabled = true
            errorState = ErrorState(request.url)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        if (request?.isForMainFrame == true) {
            logDebug { "WebView HTTP error; request url: ${request.url}; error status code: ${response?.statusCode}; error reason: ${response?.reasonPhrase}" }
            // Only statuses 500 to 505 show the error view. A 4xx status or a null response is
            // logged but not treated as an error.
            if (response?.statusCode in httpErrorRange) {
                errorView?.setVisible(true)
                retryButton?.isEnabled = true
                errorState = ErrorState(request.url)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressIndicator?.setFadeVisible(true)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // The error view is hidden on commit only while no error is recorded, so an error view
        // that is already shown stays visible.
        if (errorState == null) {
            errorView?.hide()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressIndicator?.setFadeVisible(false)
    }

    internal data class ErrorState(val url: Uri?)

    private companion object {
        /**
         * Inclusive bounds: 500 and 505 match, 506 does not.
         */
        private val httpErrorRange = 500..505
    }
}
