package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import app.webview.WebViewFragment

class UrlScreen(
    private val url: String
) : ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        val transition = TransitionInfo(15)
        return WebViewFragment().apply {
            // The url is bound unchanged under the "url" key that WebViewFragment reads.
            bindArguments("url" to url)
            navigationTransitionInfo = transition
        }
    }

}
