package app.destination

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.release.finish.ReleaseFinishFragment
import arguments.bindArguments
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/** The end of a release (the screen shown when it has been finished), for the release's id. */
class ReleaseEndArguments(private val releaseId: String) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = ReleaseFinishFragment().apply {
        bindArguments("release_id" to releaseId)
        navigationTransitionInfo = TransitionInfo()
    }
}
