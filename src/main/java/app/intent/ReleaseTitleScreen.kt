package app.intent

import arguments.bindArguments
import bookmarks.BookmarksFragment
import fragment.ReleaseDetailsViewModel
import navigation.ScreenFactory
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class ReleaseTitleScreen(
    private val releaseId: String,
    private val releaseTitle: String?
) : ScreenFactory<ReleaseDetailsViewModel, Any> {

    override fun create(it: ReleaseDetailsViewModel): Any {
        return BookmarksFragment().apply {
            navigationTransitionInfo = TransitionInfo(15)
            // releaseTitle may be null and is bound unchanged; the keys must match what
            // BookmarksFragment reads.
            bindArguments(
                "release_id" to releaseId,
                "release_title" to releaseTitle
            )
        }
    }

}
