package playback.model

import player.CoverMode

/**
 * What the app plays, as it tags the engine's item: the item (track) id and type, its release,
 * where the item starts in its release and how long it is (seconds), and whether another item
 * follows it.
 */
interface PlaybackItem {
    val itemId: String
    val releaseId: String
    val itemType: CoverMode
    val offsetSeconds: Int
    val durationSeconds: Int
    val hasNextItem: Boolean
}
