/*
 * STAND-IN for the progress-sync SDK (not in this tree) that app/progresssync/BtProgressSyncInitializer assembles:
 * only the members that file calls, keeping the player's positions in media_progress, in the SDK's client table
 * (`progress`, through the first commit's app/progress3/ProgressDao) until the backend holds them, and on the backend.
 */
package progresstracking

import android.app.Application
import app.apiclient.ApiClient
import app.data.dao.MediaProgressDao
import app.database.entity.MediaProgressEntity
import app.initializers.Initializer
import app.model.Progress
import app.progress3.ProgressSource
import app.result.Result
import data.ProgressEntity
import dispatcher.ProgressDispatcher
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import playback.ReleasePlaybackActionHandler

/**
 * Keeps where the user is in a release: each position report of the player's [dispatcher] is
 * stored as the release's local position in `media_progress` and as the release's pending row in
 * the SDK's client table ([store]), sent to the backend (`POST progresses`, then `PATCH
 * progresses/{id}` with the id the backend gave, kept in the row) and, once the backend holds it,
 * marked synced and stored as the remote position too. A failed send leaves the row pending, and
 * the next report sends the newest one. Stands in for the progress-sync SDK that
 * `BtProgressSyncInitializer` assembles (its brokers, client database and sync work are absent).
 */
class ProgressTracker(
    private val dispatcher: ProgressDispatcher,
    private val progresses: MediaProgressDao,
    private val store: ProgressSource,
    private val api: ApiClient,
    private val userId: () -> String?,
) {
    val scopeHolder = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun observePlayerProgress() = dispatcher.progressFlow.collect { info ->
        // Only a release's tracks are tracked; a preview or nobody signed in keeps no position.
        val track = info.item.tag as? ReleasePlaybackActionHandler.TrackItem ?: return@collect
        val user = userId() ?: return@collect
        val position = track.offsetSeconds + TimeUnit.MILLISECONDS.toSeconds(info.positionMillis).toInt()
        progresses.saveLocalPlaybackProgress(MediaProgressEntity(user, track.releaseId, ENTITY_TYPE, POSITION_TYPE,
            localPositionChangedAt = info.dateChanged, localPosition = position))
        if (store.findProgress(track.releaseId, ENTITY_TYPE, user) == null) {
            store.upsertProgress(ProgressEntity(null, info.dateChanged, ENTITY_TYPE, track.releaseId, user, position,
                true, null, null, POSITION_TYPE))
        } else {
            store.updateStopPosition(track.releaseId, ENTITY_TYPE, user, position, POSITION_TYPE, info.dateChanged)
        }
        dispatchPending(user)
    }

    /** Sends the user's pending rows, oldest first, until one fails; that one and the rest stay pending. */
    private suspend fun dispatchPending(user: String) {
        while (true) {
            val row = store.findPendingByUser(user) ?: return
            val sent = api.reportProgress(Progress(row.progressId, row.entityIdentifier!!, row.entityType!!,
                row.dateChanged!!, row.positionType, row.stopPosition, row.positionSelector, row.positionRatio))
            if (sent !is Result.Success) return
            store.markSynced(row.entityIdentifier, row.entityType, user, sent.data.id ?: row.progressId)
            progresses.saveRemoteMediaProgress(MediaProgressEntity(user, row.entityIdentifier, ENTITY_TYPE, POSITION_TYPE,
                remotePositionChangedAt = row.dateChanged, remotePosition = row.stopPosition))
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
