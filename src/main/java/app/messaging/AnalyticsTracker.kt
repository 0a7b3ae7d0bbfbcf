package app.messaging

import app.api.ApiClient
import app.data.dao.MediaProgressDao
import app.database.entity.MediaProgressEntity
import app.error.NetworkError2
import app.error.UnauthorizedError
import app.result.Result
import app.store.SessionStore
import java.io.IOException
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first

/** Brings the signed-in user's last progresses from the backend into the device's progresses. */
class AnalyticsTracker(
    private val api: ApiClient,
    private val progresses: MediaProgressDao,
    private val sessions: SessionStore,
) {
    /** True when the newest progress on the device is newer than the backend's, so still to be submitted. */
    suspend fun fetchProgresses(): Result<Boolean> {
        val userId = sessions.current()?.userId ?: return Result.Error(UnauthorizedError(401, null))
        // Offline: an error as CommonApiCallHandler maps it, nothing thrown at the caller.
        val response = try { api.listProgresses() } catch (e: IOException) { return Result.Error(NetworkError2(e.message, e)) }
        val body = response.body()
        if (!response.isSuccessful || body == null) return Result.Error(response.code(), response.message(), null)
        body.progresses.forEach {
            progresses.saveRemoteMediaProgress(MediaProgressEntity(userId, it.entityId, it.entityType, it.positionType,
                remotePositionChangedAt = it.changed.atOffset(ZoneOffset.UTC), remotePosition = it.stopPosition,
                remotePositionSelector = it.positionSelector, remotePositionRatio = it.positionRatio))
        }
        val newest = progresses.observeProgressFlow(userId).first().firstOrNull()
        val local = newest?.localPositionChangedAt ?: return Result.Success(false)
        return Result.Success(newest.remotePositionChangedAt?.let { local.isAfter(it) } ?: true)
    }
}
