package app.intent

import arguments.bindArguments
import bookmarks.BookmarksFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/**
 * releaseTitle may be null and is handed to bindArguments unchanged. releaseId is required.
 */
class ReleaseTitleScreen(
    private val releaseId: String,
    private val releaseTitle: String?
) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        // Opens BookmarksFragment for the release and binds both values under "release_id" and
        // "release_title".
        return BookmarksFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            bindArguments(
                "release_id" to releaseId,
                "release_title" to releaseTitle
            )
        }
    }

}
