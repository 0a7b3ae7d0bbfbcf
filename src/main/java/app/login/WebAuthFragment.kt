/*
 * Shows a login page in a WebView and watches its navigations for a redirect. When the view
 * model's live data supplies a URL-matching handler, the fragment stores it, sets up the WebView
 * and loads the request URL. A navigation the handler accepts is not loaded and passes to
 * ResultDispatcher, which returns the handle and closes the screen.
 */
package app.login

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.view.setOnDebouncedClickListener
import app.webview.ErrorAwareWebViewClient
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.databinding.FragmentWebAuthBinding
import presentation.util.CombinedInsetsPadding
import presentation.util.applyInsetsBlock
import sdk.logging.logInfo
import ui.common.requireArgument
import ui.lifecycle.observe
import viewbinding.fragmentViewBinding

class WebAuthFragment : BaseWebAuthFragment() {
    val viewModel by viewModels<WebAuthViewModel>()

    /**
     * Stays null until the live data emits, and while it is null no navigation is intercepted.
     */
    private var urlHandler: ((String) -> Boolean)? = null

    private val binding by fragmentViewBinding(FragmentWebAuthBinding::bind)

    private val requestUrl by lazy { requireArgument<String>(RequestUrlArgument) }

    /**
     * Public so ResultDispatcher can put it in the fragment result.
     */
    val openIdHandle by lazy { requireArgument<String>(OpenIdHandleArgument) }

    override fun initViews() {
        val rootBinding = binding ?: return

        rootBinding.root.applyInsetsBlock(CombinedInsetsPadding)

        rootBinding.toolbar.setNavigationOnClickListener(ClearCookiesClickListener(this))

        rootBinding.buttonBar.btTryAgain.setOnDebouncedClickListener {
            // Retry reads the URL argument again instead of using the lazy requestUrl, though both
            // use the same key.
            val requestUrlArgument = requireArgument<String>(RequestUrlArgument)
            rootBinding.webView.retry(requestUrlArgument)
        }
    }

    override fun observeState() {
        // Each emission sets up the WebView again and reloads the request URL from the start.
        observe(viewModel.urlHandlerLiveData) { urlHandler ->
            this.urlHandler = urlHandler

            val rootBinding = binding ?: return@observe

            // JavaScript and DOM storage are switched on before the first load.
            rootBinding.webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            rootBinding.webView.customWebViewClient = WebAuthViewClient(
                layout = rootBinding.buttonBar.root,
                button = rootBinding.buttonBar.btTryAgain,
                indicator = rootBinding.pbLoading,
            )
            rootBinding.webView.webChromeClient = WebChromeClient()
            rootBinding.webView.loadUrl(requestUrl)
        }
    }

    private inner class WebAuthViewClient(
        layout: LinearLayout,
        button: MaterialButton,
        indicator: LinearProgressIndicator
    ) : ErrorAwareWebViewClient(layout, button, indicator) {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()

            // A URL accepted by the handler ends the login and is not loaded.
            val urlHandled = url?.let { targetUrl ->
                val urlHandled = urlHandler?.invoke(targetUrl) == true

                if (urlHandled) {
                    logInfo(RedirectHandledMessage)
                    // The dispatcher is posted to the UI thread, and returning true keeps the
                    // WebView from loading the redirect.
                    runOnUiThread(ResultDispatcher(this@WebAuthFragment))
                }

                urlHandled
            }

            // A null request URL leaves this null, so it falls through to the base client just as
            // a rejected URL does.
            return if (urlHandled == true) {
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    companion object {
        const val OpenIdHandleArgument: String = "openid_handle"

        const val RequestUrlArgument: String = "request_url"

        /**
         * The view model reads this as the prefix that marks the login redirect.
         */
        const val RedirectPatternArgument: String = "redirect_pattern"
    }
}
