/*
 * Creates a WebViewFragment for a URL. It binds the URL under "url" and then sets the default
 * TransitionInfo.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import app.webview.WebViewFragment

class UrlScreen(
    private val url: String
) : Creator<FragmentFactory, Fragment> {

    /**
     * The url is bound as given, and create neither parses nor checks it.
     */
    override fun create(it: FragmentFactory): Fragment {
        val transition = TransitionInfo()
        return WebViewFragment().apply {
            bindArguments("url" to url)
            navigationTransitionInfo = transition
        }
    }

}
