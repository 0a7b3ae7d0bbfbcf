package playback

import player.PlaybackStateSnapshot

// Keeps the snapshot only while its item belongs to the given release
class ActiveItemMatchFunction {
    /**
     * Null equals null here: with no releaseId, a snapshot without an item is kept.
     */
    suspend operator fun invoke(state: PlaybackStateSnapshot?, releaseId: String?): PlaybackStateSnapshot? =
        if (state?.item?.releaseId == releaseId) state else null
}
