/*
 * Models availability as either a start date or a release type.
 */
package app.media.model

import java.time.OffsetDateTime

sealed class MediaAvailability {
    data class MediaAvailableFrom(val mediaAvailableFrom: OffsetDateTime) : MediaAvailability()

    /**
     * The type is fully qualified because this nested class shadows the top-level ReleaseType.
     */
    data class ReleaseType(val releaseType: app.media.model.ReleaseType) : MediaAvailability()
}
