package eventlog

/**
 * What an event tells of the item it is about: the track, the section and position (ms) where
 * known, the user, and the context it was opened from.
 */
data class EventEntry(
    val trackId: String,
    val sectionId: String?,
    val positionMs: Long?,
    val userId: String,
    val context: String?,
)
