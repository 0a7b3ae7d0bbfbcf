/*
 * Hosts a web page in a WebView and catches links whose path matches a pattern supplied by the
 * view model. The Isbn captured from such a link goes to navigateToDestination instead of being
 * loaded in the web view. The view model's loading flag fades in an overlay that swallows clicks.
 * Its warningTrigger opens an action dialog. Back presses step through the web history, or leave
 * the screen when there is no history or the error button bar is showing.
 */
package app.webview

import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import app.release.Isbn
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.R
import no.rensavo.databinding.FragmentWebViewBinding
import no.rensavo.presentation.common.view.appendUserAgent
import no.rensavo.presentation.common.view.setFadeVisible
import presentation.util.applyBottomInsetIndent
import app.view.setOnClick
import ui.common.getBottomBarOffset
import ui.common.requireArgument
import ui.common.withArguments
import ui.lifecycle.observe
import viewbinding.fragmentViewBinding

class WebViewFragment : WebViewBaseFragment() {
    private val binding by fragmentViewBinding(FragmentWebViewBinding::bind)
    private val viewModel by viewModels<WebViewViewModel>()
    /**
     * This pattern comes from clientUpdates. While it is null, no link is intercepted. Group 1 of
     * a match is read as the Isbn.
     */
    private var apiClient: Regex? = null
    private val backPressCallback = BackPressCallback()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The fragment is passed as lifecycle owner, so the callback is removed when the fragment
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding?.webView?.apply {
            // Only load the page if the web view does not hold one yet
            if (url == null) {
                loadUrl(requireArgument<String>("url"))
            }
        }
    }

    override fun initViews() {
        binding?.let { binding ->
            binding.webView.apply {
                // JavaScript and DOM storage are both enabled for pages that rely on scripts and
                // web storage.
                settings.javaScriptEnabled = true

                settings.domStorageEnabled = true

                appendUserAgent()

                with(binding.buttonBar) {
                    // The button bar views and the progress indicator are handed to the
                    // intercepting client, whose base class receives them for error and progress
                    // display.
                    customWebViewClient = InterceptingWebViewClient(
                        root,
                        btTryAgain,
                        binding.progressIndicator
                    )
                }

                webChromeClient = WebChromeClient()
            }

            // Mask out clicks from the web view
            binding.container.setOnClickListener { }
            // The bottom indent is applied only after layout, once the root view has been measured
            // against the bottom bar offset.
            binding.root.doOnLayout {
                it.applyBottomInsetIndent { getBottomBarOffset() }
            }

            binding.buttonBar.btTryAgain.setOnClick {
                // Retry always reloads the url argument, not the last page visited.
                binding.webView.retry(requireArgument<String>("url"))
            }
        }
    }

    override fun observeState() {
        with(viewModel) {
            observe(clientUpdates) {
                // The latest pattern is stored here and read again for every link the web view
                // tries to open.
                apiClient = it
            }

            // When loading is true, the click-masking container is shown.
            observe(loading, ::bindLoadingState)

            // This fires when navigateToDestination meets an OfflineError.
            observe(warningTrigger) {
                val context = requireContext()
                val title = context.getString(2131952160)
                val message = context.getString(2131951855)
                val positiveText = context.getText(2131951679)
                val fragmentManager = parentFragmentManager
                val params = ActionDialogParams(
                    "migration_warning_dialog",
                    title,
                    message,
                    positiveText,
                    null,
                    null,
                    true,
                    null
                )
                // The params are passed as the "params" argument, and the same string serves as
                // the show() tag.
                ActionDialogFragment().apply {
                    withArguments("params" to params)
                }.show(fragmentManager, "migration_warning_dialog")
            }
        }
    }

    private fun bindLoadingState(loading: Boolean) {
        binding?.container?.setFadeVisible(loading)
    }

    internal inner class InterceptingWebViewClient(
        viewLayout: LinearLayout?,
        tryAgain: MaterialButton?,
        progressBar: LinearProgressIndicator?,
    ) : ErrorAwareWebViewClient(viewLayout, tryAgain, progressBar) {
        /**
         * Returning true stops the web view from loading the link. For example, with a pattern
         * /r/(\d+) and a path /r/123, group 1 is "123", so Destination.Release(Isbn("123")) is
         * navigated to and the result is true. A null pattern, path, match or group leaves the
         * chain null, and the call falls through to super.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?,
        ): Boolean {
            // Release links are opened natively instead of inside the web view
            return request?.url
                ?.let { url ->
                    apiClient
                        ?.let { url.path }
                        ?.let { apiClient?.find(it) }
                        ?.groupValues
                        ?.getOrNull(1)
                        ?.let { Destination.Release(Isbn(it)) }
                        ?.also { viewModel.navigateToDestination(it) }
                } != null || super.shouldOverrideUrlLoading(view, request)
        }
    }

    private inner class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * The callback is disabled before the press is re-dispatched; otherwise the dispatcher
         * would send the press straight back here. If the binding is null, the press is consumed
         * and nothing happens.
         */
        override fun handleOnBackPressed() {
            run {
                binding?.let { binding ->
                    if (binding.buttonBar.root.isVisible) {
                        // Leave the page right away while the error view is shown
                        isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    } else {
                        when {
                            // Each press goes back one page in the web view's own history until
                            // none is left.
                            binding.webView.canGoBack() -> binding.webView.goBack()
                            else -> {
                                isEnabled = false
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                        }
                    }
                }
            }
        }
    }
}
