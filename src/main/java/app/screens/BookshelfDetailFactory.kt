/*
 * Builds the bookshelf screen for a stored id, and also acts as a player listener event that
 * reports nothing. Both constructors only fill target: the single-argument one stores the id, and
 * the three-argument one stores its second argument and drops the others. create casts target to
 * String, so it works only when target holds a non-null String.
 */
package app.screens

import bookshelf.BookshelfFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.exoplayer2.Player.Listener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo
import ui.common.withArguments

/** Creates instances of [BookshelfFragment]. */
class BookshelfDetailFactory : ListenerRegistry.Event<PlaybackListener>, Creator<FragmentFactory, Fragment> {
    val target: Any?

    constructor(eventDetails: PlaybackListener?, value: Any?, time: Long) {
        target = value
    }

    /** Creates a [BookshelfFragment] for the stored id. */
    override fun create(host: FragmentFactory): Fragment {
        val releaseGroupId = target as String
        val bookshelfId = releaseGroupId
        val fragment = BookshelfFragment()
        fragment.navigationTransitionInfo = TransitionInfo()
        // The id is stored under the argument key "bookshelf_id", so the fragment receives it
        // under that key.
        fragment.withArguments(Pair("bookshelf_id", bookshelfId))
        return fragment
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}

    constructor(releaseGroupId: String?) {
        target = releaseGroupId
    }
}
