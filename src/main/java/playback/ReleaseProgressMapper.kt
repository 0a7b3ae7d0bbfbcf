/*
 * Reduces a snapshot to its item's release id and its item type; a null snapshot gives two nulls,
 * and a null item gives a null id.
 */
package playback

import player.CoverMode
import player.PlaybackStateSnapshot

// Maps state -> Pair(releaseId, coverMode)
object ReleaseProgressMapper : Function1<PlaybackStateSnapshot?, Pair<String?, CoverMode?>> {
    override fun invoke(state: PlaybackStateSnapshot?): Pair<String?, CoverMode?> =
        Pair(state?.item?.releaseId, state?.itemType)
}
