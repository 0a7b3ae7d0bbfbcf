package app.intent

import arguments.bindArguments
import carousel.EditUserProfileFragment
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class UserScreen(val userId: String) : ScreenFactory<ReleaseDetailsViewModel, Any> {
    override fun create(it: ReleaseDetailsViewModel): Any {
        return EditUserProfileFragment().apply {
            // The "user_id" key must match what EditUserProfileFragment reads; every call builds a
            // new fragment.
            bindArguments("user_id" to userId)

            navigationTransitionInfo = TransitionInfo(15)
        }
    }
}
