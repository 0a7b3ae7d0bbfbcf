package app.content

import android.content.Context
import android.util.AttributeSet
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.telnetro.readingsystem.base.ReadingSystemEngine

/**
 * The view the reading engine renders into: a frame holding the engine's WebView. The engine lives
 * as long as the view; after destroy there is none. When the WebView's renderer process is gone, the
 * crash callback runs.
 */
open class ReadingSystemViewBase(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleArg: Int,
) : FrameLayout(context, attributeSet, defStyleArg) {
    private val webView = WebView(context).also { addView(it) }
    private var engine: ReadingSystemEngine? = ReadingSystemEngine(webView)
    private var onRendererCrash: () -> Unit = {}

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                onRendererCrash()
                return true
            }
        }
    }

    protected fun getReadingSystemEngineInternal(): ReadingSystemEngine? = engine

    protected fun getWebViewInternal(): WebView = webView

    protected fun setOnRendererProcessCrashInternal(onRendererCrash: () -> Unit) {
        this.onRendererCrash = onRendererCrash
    }

    protected fun destroyInternal() {
        engine = null
        removeView(webView)
        webView.destroy()
    }
}
