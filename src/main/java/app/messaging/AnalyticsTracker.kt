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
    /** True when the newest progress on the device is newer than the backend's, so still to be submitted. */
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
            val local = newest?.localPositionChangedAt
            if (local == null) false else newest.remotePositionChangedAt?.let { local.isAfter(it) } ?: true
        }) { api.listProgresses() }
    }
}
