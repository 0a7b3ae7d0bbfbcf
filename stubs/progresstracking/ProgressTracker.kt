/*
 * STAND-IN for the progress-sync SDK (not in this tree) that app/progresssync/BtProgressSyncInitializer assembles:
 * only the members that file calls, keeping the player's and the reader's positions in the SDK's client table
 * (`progress`, through the first commit's app/progress3/ProgressDao) until the backend holds them, on the backend, and
 * the backend's answer in media_progress.
 */
package progresstracking

import android.app.Application
import app.apiclient.ApiClient
import app.data.dao.MediaProgressDao
import app.database.entity.MediaProgressEntity
import app.initializers.Initializer
import app.media.model.ActiveReaderProgress
import app.model.Progress
import app.progress3.ProgressSource
import app.result.Result
import data.ProgressEntity
import dispatcher.ProgressDispatcher
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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
    private val readerPositions: Flow<ActiveReaderProgress>,
    private val userId: () -> String?,
) {
    /** One send of the pending rows at a time, so the player's and the reader's reports don't send a row twice. */
    private val sending = Mutex()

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

    /**
     * Each page the reader keeps: the e-book track's position (its document's locator and the ratio
     * read) waits in the client's table and goes to the backend, as the player's positions do.
     */
    suspend fun observeReaderProgress() = readerPositions.collect { page ->
        val user = page.tag.userId ?: return@collect
        val now = OffsetDateTime.now()
        if (store.findProgress(page.tag.trackId, READER_ENTITY_TYPE, user) == null) {
            store.upsertProgress(ProgressEntity(null, now, READER_ENTITY_TYPE, page.tag.trackId, user, null, true,
                page.selector, page.ratio, READER_POSITION_TYPE))
        } else {
            store.updatePositionSelector(page.tag.trackId, READER_ENTITY_TYPE, user, page.selector, page.ratio,
                READER_POSITION_TYPE, now)
        }
        dispatchPending(user)
    }

    /** Sends the user's pending rows, oldest first, until one fails; that one and the rest stay pending. */
    private suspend fun dispatchPending(user: String) = sending.withLock {
        while (true) {
            val row = store.findPendingByUser(user) ?: return
            val sent = api.reportProgress(Progress(row.progressId, row.entityIdentifier!!, row.entityType!!,
                row.dateChanged!!, row.positionType, row.stopPosition, row.positionSelector, row.positionRatio))
            if (sent !is Result.Success) return
            store.markSynced(row.entityIdentifier, row.entityType, user, sent.data.id ?: row.progressId)
            progresses.saveRemoteMediaProgress(MediaProgressEntity(user, row.entityIdentifier, row.entityType, row.positionType,
                remotePositionChangedAt = row.dateChanged, remotePosition = row.stopPosition,
                remotePositionSelector = row.positionSelector, remotePositionRatio = row.positionRatio))
        }
    }

    private companion object {
        const val ENTITY_TYPE = "release"
        const val POSITION_TYPE = "audio"
        // As the first commit's TrackEbookBuilder keeps a reader position in media_progress.
        const val READER_ENTITY_TYPE = "track"
        const val READER_POSITION_TYPE = "ebook"
    }
}

/** Starts the tracker at the app's start, at the priority of the pending `BtProgressSyncInitializer` it stands in for. */
class ProgressTrackerInitializer(private val tracker: ProgressTracker) : Initializer {
    override val priority: Int = 30000000

    override fun initialize(app: Application) {
        tracker.scopeHolder.launch { tracker.observePlayerProgress() }
        tracker.scopeHolder.launch { tracker.observeReaderProgress() }
    }
}
