/*
 * Opens a ReaderFragment on a release, optionally at a starting position given as a
 * ReaderInitialPosition.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import app.reader2.ReaderFragment
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import app.viewdata.ReaderInitialPosition

/**
 * initialPosition is nullable, and a null value is still handed to bindArguments under
 * "initial_position" rather than being skipped.
 */
class ReleasePositionScreen(
    private val releaseId: String,
    private val initialPosition: ReaderInitialPosition?
) : Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        return ReaderFragment().apply {
            navigationTransitionInfo = TransitionInfo()
            bindArguments(
                "release_id" to releaseId,
                "initial_position" to initialPosition
            )
        }
    }

}
