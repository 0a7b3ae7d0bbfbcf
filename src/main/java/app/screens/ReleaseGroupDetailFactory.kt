package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import media.ListenerRegistry
import model.ReleaseGroupType
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import presentation.releasegroup.ReleaseGroupFragment
import ui.navigationTransitionInfo
import util.AdapterUtils
import video.FrameSize

/** Creates instances of [ReleaseGroupFragment]. */
class ReleaseGroupDetailFactory : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {
    /**
     * Holds either the frame size or the release group type, depending on which constructor was
     * used.
     */
    val target: Any?

    constructor(eventDetails: PlaybackListener.EventDetails?, frameSize: FrameSize?) {
        target = frameSize
    }

    /** Creates a [ReleaseGroupFragment] for the stored release group type. */
    override fun create(host: FragmentFactory): Fragment {
        // Only valid when built with the ReleaseGroupType constructor; any other target makes this
        // cast fail.
        val alias = target as ReleaseGroupType
        val fragment = ReleaseGroupFragment()
        fragment.navigationTransitionInfo = TransitionInfo()
        AdapterUtils.putExtras(fragment, Pair("release_group_type", alias))
        return fragment
    }

    override fun invoke(listener: PlaybackListener) {
        // Only valid when built with the FrameSize constructor; otherwise this cast fails.
        listener.onFrameSizeChanged(target as FrameSize)
    }

    constructor(alias: ReleaseGroupType?) {
        target = alias
    }
}
