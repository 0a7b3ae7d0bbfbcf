/*
 * Patches a release group's ids and title on the remote API in one call. The version is sent as
 * the base change id, and the update time is formatted as the timestamp.
 */
package releasegroup

import app.mapping.ReleaseGroupMappers
import app.util.DateFormats
import java.time.OffsetDateTime

class UpdateReleaseGroupCoroutine2(
    val dataSource: ReleaseGroupRemoteDataSource,
    val releaseGroupId: String,
    val ids: List<String>,
    val title: String,
    val version: Long,
    val updatedAt: OffsetDateTime
) {

    suspend operator fun invoke(): Any? {
        return dataSource.apiClient.patchReleaseGroup(
            groupId = releaseGroupId,
            changes = ReleaseGroupMappers.toPatchDto(
                ids,
                title
            ),
            baseChangeId = version,
            timestamp = DateFormats.format(updatedAt)
        )
    }
}
