/*
 * Opens the editable release collection screen for the finished type, and also acts as a player
 * listener event that reports nothing. It keeps no state, so each create call returns a new
 * fragment built the same way.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import com.github.terrakok.cicerone.androidx.Creator
import editable.collection.EditableReleaseCollectionFragment
import editable.collection.EditableReleaseType
import navigation.transition.TransitionInfo

/** Creates instances of [EditableReleaseCollectionFragment]. */
class CueBundleCreator : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {

    /** Creates an [EditableReleaseCollectionFragment] for the finished collection. */
    override fun create(host: FragmentFactory): Fragment {
        val collectionType = EditableReleaseType.FINISHED
        // Passes false as the second flag and a default TransitionInfo. The wishlist creator in
        // ScheduledExecutorProvider passes true and a TransitionInfo with all four values 0
        // instead.
        val fragment = EditableReleaseCollectionFragment.newInstance(collectionType, false, TransitionInfo())
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
