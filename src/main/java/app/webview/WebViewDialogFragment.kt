/*
 * Shows a web page inside a bottom sheet dialog that opens expanded to full height and draws edge
 * to edge. setupViews enables JavaScript and DOM storage on the WebView and installs an
 * error-aware client. It also wires the retry button to the fragment's "url" argument.
 * onActivityCreated then loads that same argument, but only when the WebView holds no URL yet. The
 * progress bar is driven by two sources: the client's page start and finish callbacks, and the
 * view model's loading flag.
 */
package app.webview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import ui.lifecycle.observe
import app.view.setOnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentWebViewBinding
import no.rensavo.presentation.common.view.appendUserAgent
import no.rensavo.presentation.common.view.setFadeVisible
import presentation.util.CombinedInsetsPadding
import presentation.util.applyInsetsBlock
import ui.common.requireArgument
import viewbinding.viewBinding

class WebViewDialogFragment : BaseDialogFragment() {

    // region Fields

    @LayoutRes
    override val layoutId: Int = R.layout.dialog_fragment_web_view
    private val viewModel by viewModels<WebViewViewModel>()
    private val binding by viewBinding(DialogFragmentWebViewBinding::bind)

    // endregion

    // region Lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenBottomSheetDialog(requireContext(), theme)
    }

    override fun setupViews() {
        binding?.apply {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.appendUserAgent()
            // The toolbar root is passed as the error view, so the client shows the toolbar on
            // main-frame failures and hides it on a commit with no recorded error.
            webView.customWebViewClient = DialogWebViewClient(
                toolbarBinding.root,
                toolbarBinding.btTryAgain,
                progressBar
            )
            webView.webChromeClient = WebChromeClient()
            toolbarBinding.btTryAgain.setOnClick {
                // Retry uses the same "url" argument as the initial load.
                webView.retry(requireArgument<String>("url"))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.webView?.run {
            // Skips loading when the WebView already has a URL, so a page it already holds is not
            // replaced.
            if (url == null) {
                loadUrl(requireArgument<String>("url"))
            }
        }
    }

    override fun bindViewModel() {
        observe(viewModel.loading, ::bindLoadingState)
    }

    // endregion

    // region Data binding

    private fun bindLoadingState(loading: Boolean) {
        // The client also fades this bar on page start and finish, so whichever update comes last
        // decides what is shown.
        binding?.progressBar?.setFadeVisible(loading)
    }

    // endregion

    // region Helpers

    companion object {
        val fragmentName = WebViewDialogFragment::class.java.name
    }

    /**
     * Adds no behaviour of its own; all error and progress handling comes from
     * ErrorAwareWebViewClient.
     */
    internal class DialogWebViewClient(
        errorView: LinearLayout?,
        retryButton: MaterialButton?,
        progressIndicator: LinearProgressIndicator?
    ) : ErrorAwareWebViewClient(errorView, retryButton, progressIndicator)

    internal class FullScreenBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            behavior.apply {
                // With skipCollapsed set, dragging down hides the sheet instead of stopping at the
                // collapsed state.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }

            // let the bottom sheet fill the whole height
            delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT

            // draw edge to edge and apply the insets manually
            window?.let {
                // The decor, container and coordinator all stop fitting system windows, so insets
                // reach the content only through the CombinedInsetsPadding applied to the
                // container.
                WindowCompat.setDecorFitsSystemWindows(it, false)
            }
            delegate.findViewById<View>(com.google.android.material.R.id.container)?.run {
                fitsSystemWindows = false
                applyInsetsBlock(CombinedInsetsPadding)
            }
            delegate.findViewById<View>(com.google.android.material.R.id.coordinator)?.fitsSystemWindows = false
        }
    }

    // endregion
}
