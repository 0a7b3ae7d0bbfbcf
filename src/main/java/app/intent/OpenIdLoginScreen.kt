package app.intent

import arguments.bindArguments
import fragment.ReleaseDetailsViewModel
import app.login.WebAuthFragment
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class OpenIdLoginScreen(
    private val url: String,
    private val handle: String,
    private val redirectPattern: String,
) : ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return WebAuthFragment().apply {
            // These keys must match the ones WebAuthFragment reads back.
            bindArguments(
                "request_url" to url,
                "openid_handle" to handle,
                "redirect_pattern" to redirectPattern,
            )
            // Uses TransitionInfo(14), where the other screens in this package pass 15.
            navigationTransitionInfo = TransitionInfo(14)
        }
    }

}
