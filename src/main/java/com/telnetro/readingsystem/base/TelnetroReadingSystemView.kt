package com.telnetro.readingsystem.base

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.content.ReadingSystemViewBase

/**
 * # Telnetro Reading System View
 *
 * A view that renders a [ReadingSystemEngine] in a part of your application.
 */
class TelnetroReadingSystemView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleArg: Int = 0
) : ReadingSystemViewBase(context, attributeSet, defStyleArg) {


  /**
   * The reading system engine rendered by this view.
   */
  val readingSystemEngine: ReadingSystemEngine?
    get() {
      // Delegates on every read instead of caching, so this class holds no engine reference of its
      // own.
      return getReadingSystemEngineInternal()
    }

  /**
   * Configures a callback to be invoked when a renderer process crash happens.
   */
  fun setOnRendererProcessCrash(onRendererCrash: () -> Unit) {
    setOnRendererProcessCrashInternal(onRendererCrash)
  }

  /**
   * Returns the web view backing this reading system view component.
   *
   * @return The web view backing this reading system view component.
   */
  val webView: WebView
    get() {
      // Delegates on every read. The WebView is owned by the base class.
      return getWebViewInternal()
    }

  /**
   * Destroys this view. Call this method when you are finished using the view.
   */
  fun destroy() {
    // Delegates the whole teardown to the base class.
    destroyInternal()
  }

}
