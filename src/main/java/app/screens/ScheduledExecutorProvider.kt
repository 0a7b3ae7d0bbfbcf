/*
 * Opens the editable release collection screen for the wishlist type, and acts as a player
 * listener event that reports nothing.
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

class ScheduledExecutorProvider : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {

    /** Creates an [EditableReleaseCollectionFragment] for the wishlist collection. */
    override fun create(host: FragmentFactory): Fragment {
        val collectionType = EditableReleaseType.WISHLIST
        // Unlike the finished and favorite creators, this one passes true as the second flag and a
        // TransitionInfo with all four values 0.
        return EditableReleaseCollectionFragment.newInstance(collectionType, true, TransitionInfo(0, 0, 0, 0))
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
