/*
 * STAND-IN for the progress-sync SDK (not in this tree) that app/progresssync/BtProgressSyncInitializer assembles:
 * only the members that file calls, keeping the player's positions in media_progress and on the backend.
 */
package progresstracking

import android.app.Application
import app.apiclient.ApiClient
import app.data.dao.MediaProgressDao
import app.database.entity.MediaProgressEntity
import app.initializers.Initializer
import app.model.Progress
import app.result.Result
import dispatcher.ProgressDispatcher
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import playback.ReleasePlaybackActionHandler

/**
 * Keeps where the user is in a release: each position report of the player's [dispatcher] is
 * stored as the release's local position in `media_progress`, sent to the backend (`POST
 * progresses`, then `PATCH progresses/{id}` with the id the backend gave) and, once the backend
 * holds it, stored as the remote position too. A failed send leaves the local position newer, and
 * the next report sends the newest one. Stands in for the progress-sync SDK that
 * `BtProgressSyncInitializer` assembles (its brokers, client database and sync work are absent).
 */
class ProgressTracker(
    private val dispatcher: ProgressDispatcher,
    private val progresses: MediaProgressDao,
    private val api: ApiClient,
    private val userId: () -> String?,
) {
    val scopeHolder = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The backend's progress id of each (user, release) sent since the start. */
    private val progressIds = mutableMapOf<Pair<String, String>, String>()

    suspend fun observePlayerProgress() = dispatcher.progressFlow.collect { info ->
        // Only a release's tracks are tracked; a preview or nobody signed in keeps no position.
        val track = info.item.tag as? ReleasePlaybackActionHandler.TrackItem ?: return@collect
        val user = userId() ?: return@collect
        val position = track.offsetSeconds + TimeUnit.MILLISECONDS.toSeconds(info.positionMillis).toInt()
        progresses.saveLocalPlaybackProgress(MediaProgressEntity(user, track.releaseId, ENTITY_TYPE, POSITION_TYPE,
            localPositionChangedAt = info.dateChanged, localPosition = position))
        val key = user to track.releaseId
        val sent = api.reportProgress(Progress(progressIds[key], track.releaseId, ENTITY_TYPE, info.dateChanged,
            POSITION_TYPE, position, null, null))
        if (sent is Result.Success) {
            sent.data.id?.let { progressIds[key] = it }
            progresses.saveRemoteMediaProgress(MediaProgressEntity(user, track.releaseId, ENTITY_TYPE, POSITION_TYPE,
                remotePositionChangedAt = info.dateChanged, remotePosition = position))
        }
    }

    private companion object {
        const val ENTITY_TYPE = "release"
        const val POSITION_TYPE = "audio"
    }
}

/** Starts the tracker at the app's start, at the priority of the pending `BtProgressSyncInitializer` it stands in for. */
class ProgressTrackerInitializer(private val tracker: ProgressTracker) : Initializer {
    override val priority: Int = 30000000

    override fun initialize(app: Application) {
        tracker.scopeHolder.launch { tracker.observePlayerProgress() }
    }
}
