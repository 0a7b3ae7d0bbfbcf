/*
 * Opens the editable release collection screen for the favorite type, and acts as a player
 * listener event that reports nothing. With no fields, each create call yields a new fragment
 * configured the same way.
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
class FavoritesStateRestorer : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {

    /** Creates an [EditableReleaseCollectionFragment] for the favorite collection. */
    override fun create(host: FragmentFactory): Fragment {
        val collectionType = EditableReleaseType.FAVORITE
        // Uses the same false flag and default TransitionInfo as the finished-collection creator;
        // only the collection type differs.
        val fragment = EditableReleaseCollectionFragment.newInstance(collectionType, false, TransitionInfo())
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
