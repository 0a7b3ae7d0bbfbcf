/*
 * Sends one release's favorite flag to the remote API and returns the Retrofit response as
 * received.
 */
package app.release

import java.time.OffsetDateTime
import retrofit2.Response as ReleaseResponse
import no.rensavo.data.common.model.dto.ReleaseMutationDto

internal class UpdateReleaseFavoriteStatus(
    private val remoteSource: ReleaseRemoteDataSource,
    private val releaseId: String,
    private val favorite: Boolean,
    private val userId: Long,
    private val updatedAt: OffsetDateTime,
) {

    suspend operator fun invoke(): ReleaseResponse<Unit> {
        // The mutation body sets only favorite; the user id is sent as baseChangeId, and the
        // timestamp is the text from toUtcFormattedContent.
        val release = ReleaseMutationDto(
            favorite = favorite,
        )
        return remoteSource.api.updateRelease(
            releaseId = releaseId,
            body = release,
            baseChangeId = userId,
            timestamp = updatedAt.toUtcFormattedContent()
        )
    }
}
