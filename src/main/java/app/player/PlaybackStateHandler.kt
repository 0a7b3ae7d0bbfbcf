/*
 * Reacts to a bookmark state. A Bookmark with both id and progress opens
 * CreateBookmarkDialogFragment at that track position. A Bookmark missing either value, an
 * Unsupported state and a null state each log their own error, and any other state is ignored.
 */
package app.player

import app.player.BookmarkState as PlayerState
import no.rensavo.presentation.player.FullScreenPlayerFragment
import sdk.logging.logError
import app.viewdata.ReadingPositionViewData as PositionData
import bookmarks.CreateBookmarkDialogFragment

final class PlaybackStateHandler(private val receiver: FullScreenPlayerFragment):
        Function1<PlayerState?, Unit> {

    override fun invoke(playerState: PlayerState?) {
        when (playerState) {
            is PlayerState.Bookmark -> {
                val id = playerState.id
                // Despite its name, localID holds the progress, not an id.
                val localID = playerState.progress
                if (id != null && localID != null) {
                    // The dialog is shown on parentFragmentManager under its own TAG.
                    CreateBookmarkDialogFragment.newInstance(playerState.releaseId, id,
                                                             PositionData.TrackPositionViewData(localID.toInt()))
                            .show(receiver.parentFragmentManager, CreateBookmarkDialogFragment.TAG)
                } else {
                    receiver.logError(missingProgressMessage)
                }
            }
            is PlayerState.Unsupported -> {
                receiver.logError(BookmarkUnsupportedMessage)
            }
            // A null state is logged apart from a Bookmark that lacks a value.
            null -> {
                receiver.logError(BookmarkNoProgressMessage)
            }
            else -> Unit
        }
    }


}
