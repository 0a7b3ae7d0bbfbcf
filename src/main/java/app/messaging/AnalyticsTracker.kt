package app.messaging

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.data.dao.MediaProgressDao
import app.database.entity.MediaProgressEntity
import app.error.UnauthorizedError
import app.result.Result
import app.store.SessionStore
import no.rensavo.data.common.model.dto.ProgressCollectionResultDto
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first

/** Brings the signed-in user's last progresses from the backend into the device's progresses. */
class AnalyticsTracker(
    private val api: ApiClient,
    private val progresses: MediaProgressDao,
    private val sessions: SessionStore,
    private val callHandler: CommonApiCallHandler,
) {
    /** True when the backend's progress is the newest (none newer played on the device), so Home resumes from it. */
    suspend fun fetchProgresses(): Result<Boolean> {
        val userId = sessions.current()?.userId ?: return Result.Error(UnauthorizedError(401, null))
        // Offline and refused calls come back as errors, as CommonApiCallHandler maps them.
        return callHandler.performApiCall(transformer = { body: ProgressCollectionResultDto ->
            body.progresses.forEach {
                progresses.saveRemoteMediaProgress(MediaProgressEntity(userId, it.entityId, it.entityType, it.positionType,
                    remotePositionChangedAt = it.changed.atOffset(ZoneOffset.UTC), remotePosition = it.stopPosition,
                    remotePositionSelector = it.positionSelector, remotePositionRatio = it.positionRatio))
            }
            val newest = progresses.observeProgressFlow(userId).first().firstOrNull()
            val remote = newest?.remotePositionChangedAt
            if (remote == null) false else newest.localPositionChangedAt?.isBefore(remote) ?: true
        }) { api.listProgresses() }
    }
}
