package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import app.hilt.fragment.RatingListFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

/** The ratings list of a release; the key is the one RatingListViewModel reads. */
class RatingListScreen(private val releaseId: String) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        return RatingListFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            bindArguments("release_id" to releaseId)
        }
    }
}
