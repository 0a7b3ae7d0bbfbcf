/*
 * Holds a playback speed for an optional user, with hand-written equality, hashing and text built
 * from the reference id, user id and speed.
 */
package app.database.entity

class PlaybackSpeedEntity(
        val userId: String?,
        val speed: Float
)
{
    /**
     * Set to 0 here and not a constructor parameter, so two instances of this class share it.
     */
    val referenceId: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackSpeedEntity) return false
        if (referenceId != other.referenceId) return false
        if (userId != other.userId) return false
        // Float.compareTo makes NaN equal NaN and 0.0 differ from -0.0, matching how
        // Float.hashCode treats them below.
        return speed.compareTo(other.speed) == 0
    }

    override fun hashCode(): Int {
        var result = referenceId.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        return 31 * result + speed.hashCode()
    }

    override fun toString(): String {
        return "PlaybackSpeedEntity(referenceId=$referenceId, userId=$userId, speed=$speed)"
    }
}
