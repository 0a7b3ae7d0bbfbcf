/*
 * Sends a release group deletion to the backend.
 */
package releasegroup

import app.api.BeatApi
import java.time.OffsetDateTime

/**
 * Passes the id, the version and the formatted local time on unchanged.
 */
suspend fun deleteUserReleaseGroupRequest(
    apiClient: BeatApi,
    releaseGroupId: String,
    releaseGroupVersion: Long,
    localUpdatedAt: OffsetDateTime,
) = apiClient.deleteReleaseGroup(
        releaseGroupId,
        releaseGroupVersion,
        localUpdatedAt.format()
    )
