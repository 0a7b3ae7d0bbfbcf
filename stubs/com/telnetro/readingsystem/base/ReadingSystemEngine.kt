/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the engine
 * behind a reading system view. It renders nothing; it only knows the WebView it would render in.
 */
package com.telnetro.readingsystem.base

import android.webkit.WebView

class ReadingSystemEngine(val webView: WebView)
