package app.availability

import app.data.dao.ApiClient
import app.media.model.MediaAvailability
import app.user.UserIdFlow
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether a stored release can be had yet: the date it comes out while that lies ahead, else null.
 */
class ReleaseStatusProvider(private val releases: ApiClient) {
    @Suppress("UNUSED_PARAMETER")
    fun observe(userIdFlow: UserIdFlow, releaseId: String): Flow<MediaAvailability?> =
        releases.observeRelease(releaseId).map { release ->
            release?.mediaAvailableFrom?.takeIf { it.isAfter(OffsetDateTime.now()) }?.let { MediaAvailability.MediaAvailableFrom(it) }
        }
}
