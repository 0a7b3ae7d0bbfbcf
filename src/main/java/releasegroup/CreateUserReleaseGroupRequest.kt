/*
 * Sends a new user release group to the backend.
 */
package releasegroup

import app.api.BeatApi
import java.time.OffsetDateTime

/**
 * The ids and the name become a patch DTO, sent with the version and the formatted local time.
 */
suspend fun createUserReleaseGroupRequest(
    apiClient: BeatApi,
    releases: List<String>,
    releaseGroupName: String,
    originalReleaseGroupVersion: Long,
    localUpdatedAt: OffsetDateTime,
) = apiClient.createReleaseGroup(
        releases.toReleaseGroupPatchDto(releaseGroupName),
        originalReleaseGroupVersion,
        localUpdatedAt.format()
    )
