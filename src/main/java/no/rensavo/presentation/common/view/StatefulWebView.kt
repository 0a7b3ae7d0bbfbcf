/*
 * A WebView that can retry a failed load through an error-aware client and keeps its navigation
 * state across view state save and restore. retry needs customWebViewClient to be set, because it
 * reads and clears that client's error state and drives its progress indicator and retry button.
 * Saving wraps the base view state plus a bundle filled by saveState in SavedState, and restoring
 * unwraps both.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import sdk.logging.logDebug
import sdk.logging.logWarn
import app.webview.ErrorAwareWebViewClient
import app.webview.ReloadUrlLog
import app.webview.RetryDefaultUrlLog
import app.webview.RetryFailedUrlLog
import app.webview.RetryRequestedLog

class StatefulWebView(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs, android.R.attr.webViewStyle) {

    /**
     * Setting this also installs the client on the WebView, so retry later inspects the same
     * instance. Setting null clears the field but leaves the previously installed client in place.
     */
    var customWebViewClient: WebViewClient? = null
        set(value) {
            field = value
            value?.also { setWebViewClient(it) }
        }

    fun retry(url: String) {
        when (val client = customWebViewClient) {
            is ErrorAwareWebViewClient -> {
                client.logDebug(RetryRequestedLog)
                val retryInfo = client.errorState
                // The order matters: a page that is already loaded is reloaded, otherwise the URL
                // that failed is loaded, and otherwise the given url is used.
                when {
                    this.url != null -> {
                        client.logDebug(ReloadUrlLog)
                        reload()
                    }
                    retryInfo?.url != null -> {
                        client.logDebug(RetryFailedUrlLog)
                        loadUrl(retryInfo.url.toString())
                    }
                    else -> {
                        client.logDebug(RetryDefaultUrlLog)
                        loadUrl(url)
                    }
                }
                // After any of the three loads, the indicator is shown, the retry button is
                // disabled and the error is cleared. A later retry without a new error therefore
                // skips the failed-URL branch.
                client.apply {
                    progressIndicator?.also { it.setFadeVisible(true) }
                    retryButton?.also { it.isEnabled = false }
                    errorState = null
                }
            }
            // Without a client there is no error state to consult, so nothing is loaded.
            null -> logWarn(NoCustomClientMessage)
            else -> logWarn(RetryNotSupportedMessage)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only state produced by onSaveInstanceState is unwrapped. Anything else goes straight to
        // the superclass.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.state?.let { restoreState(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // A null base state is replaced with Bundle.EMPTY because the saved-state base class
        // rejects a null superState.
        val parcelable = super.onSaveInstanceState() ?: Bundle.EMPTY
        val stateBundle = Bundle(0)
        saveState(stateBundle)
        return SavedState(parcelable).apply {
            state = stateBundle
        }
    }

    class SavedState : View.BaseSavedState {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState =
                    SavedState(source).apply {
                        // The bundle is read after the base fields, matching the order in
                        // writeToParcel. Any other order would misread the parcel.
                        state = source.readBundle()
                    }

                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState =
                    SavedState(source, loader).apply {
                        state = source.readBundle(loader)
                    }

                override fun newArray(size: Int): Array<SavedState?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Holds the WebView bundle from saveState. It stays null if nothing was saved, and restore
         * then skips restoreState.
         */
        var state: Bundle? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source)

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(state)
        }

    }

    object RetryNotSupportedMessage : () -> String {
        override fun invoke(): String =
            "Retry not supported: current WebViewClient is not instance of BeatWebViewClient"
    }

    object NoCustomClientMessage : () -> String {
        override fun invoke(): String = "Skipping retry, no custom WebViewClient is set"
    }

}
