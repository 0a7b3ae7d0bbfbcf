package app.downloads

import app.data.dao.TrackDao
import app.database.entity.TrackEntity
import app.download.DownloadInteractor
import app.download.NetworkType
import app.download.queue.QueueHandlerRegistry
import app.mapping.ProductTypeParser
import app.media.model.DownloadItem
import Cc.AuthUser
import app.error.MeteredNetwork
import app.media.model.DownloadStatus
import app.media.model.DownloadStatus2
import app.preferences.SettingsInteractor
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.session.SessionTokenProvider
import app.stream.data.StreamRemoteDataSource
import connectivity.ConnectivityStateResolver
import download3.CancelPendingWorkersJob
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import domain.DownloadProgressSource
import javax.inject.Provider

/**
 * The downloads of releases as the details page starts, follows and removes them: the release's
 * tracks (an e-book's file is its one track) go into the download rows with the signed URLs of
 * their offline streams, and the queue's worker downloads them into the release's directory.
 */
class DownloadController(
    internal val repository: DownloadRepository,
    private val queue: DownloadQueueHandlerSuspendProvider,
    private val releaseSource: ReleaseRemoteDataSource,
    internal val streamRepository: StreamRemoteDataSource,
    private val trackDao: TrackDao,
    private val sessionProvider: SessionTokenProvider,
    private val settings: SettingsInteractor,
    private val connectivity: ConnectivityStateResolver,
    private val progressDispatcher: Provider<DownloadProgressDispatcher>,
) : DownloadInteractor, domain.DownloadController {

    /** The first commit's progress dispatcher, made when the queue is first set up (it sets the queue up). */
    private val progress = MutableStateFlow<DownloadProgressSource?>(null)

    /** Percent downloaded of each release being downloaded, from the dispatcher once the queue is set up. */
    override fun downloadProgress(): Flow<Map<String, Int>> = progress.flatMapLatest { it?.downloadsProgress ?: flowOf(emptyMap()) }

    override fun downloadStatus(releaseId: String): Flow<DownloadStatus?> =
        repository.observeDownloadStatus(sessionProvider.getSession(), releaseId)

    override suspend fun download(releaseId: String, allowMetered: Boolean): Result<Unit> {
        // With Wi-Fi-only downloads on a metered network the user is asked first; confirming turns
        // the setting off, as the players' metered confirmation does.
        if (settings.downloadOnWifi.flow.first() && connectivity.isMeteredConnection()) {
            if (!allowMetered) return Result.Error(MeteredNetwork(isConfirmable = true))
            settings.downloadOnWifi.set(false)
        }
        val userId = sessionProvider.getSession().first()
        val release = when (val result = releaseSource.fetchRelease(releaseId, withTracks = true)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        val tracks = release.tracks.orEmpty()
        // The items get their urls from their streams (PrepareDownloadQueueItemsCoroutine's targets).
        val items = tracks.map { DownloadItem(userId, releaseId, it.id, "") }
        val targets = try {
            coroutineScope { PrepareDownloadQueueItemsCoroutine(items, this@DownloadController, releaseId, ProductTypeParser(release.type))(this) }
        } catch (failure: DataSourceFailure) {
            return Result.Error(failure.error)
        }
        // The tracks are kept so that the release plays from its files without the backend.
        trackDao.replaceTracksForRelease(releaseId, tracks.map { TrackEntity(it.duration, 0, releaseId, it.id, it.title) })
        repository.addRelease(userId, releaseId, targets.map { it.tag.trackId to it.url })
        startQueue()
        return try {
            // Follows the release's rows until every track is downloaded; rows removed meanwhile
            // mean the download was cancelled, rows out of retries that it failed.
            val rows = repository.observeTracks(userId, releaseId).first { rows ->
                rows.isEmpty() || rows.all { it.status == DownloadStatus2.COMPLETED } || rows.any { it.status == DownloadStatus2.PROCESSING }
            }
            when {
                rows.isEmpty() -> Result.Error("Download of $releaseId was cancelled", CancellationException())
                rows.any { it.status == DownloadStatus2.PROCESSING } -> Result.Error("Download of $releaseId failed")
                else -> Result.Success(Unit)
            }
        } finally {
            progress.value?.clearReleaseProgress(releaseId)
        }
    }

    /** Stops the release's running downloads and drops what it has downloaded. */
    override suspend fun cancelDownload(releaseId: String): Result<Unit> {
        val userId = sessionProvider.getSession().first()
        val handler = queue.get()
        repository.observeTracks(userId, releaseId).first().forEach { row -> row.url?.let(handler::pause) }
        repository.removeRelease(userId, releaseId)
        return Result.Success(Unit)
    }

    override suspend fun removeDownload(releaseId: String): Result<Unit> {
        repository.removeRelease(sessionProvider.getSession().first(), releaseId)
        return Result.Success(Unit)
    }

    /** The downloader cancelled an item of the release: the release's download stops. */
    override suspend fun cancelItem(releaseId: String) {
        cancelDownload(releaseId)
    }

    /** A track's stream that could not be had, as [PrepareDownloadQueueItemsCoroutine] throws it. */
    class DataSourceFailure(val error: AuthUser) : Exception(error.message, error.cause)

    /**
     * Sets the queue up (its first set-up schedules the worker) and schedules the worker for the
     * network the Wi-Fi-only setting asks now: a changed network replaces the waiting worker.
     */
    private suspend fun startQueue() {
        queue.get()
        progress.value = progressDispatcher.get()
        val scheduler = QueueHandlerRegistry.scheduler ?: return
        val networkType = if (settings.downloadOnWifi.flow.first()) NetworkType.NonMetered else NetworkType.Connected
        if (scheduler.requiredNetworkType != networkType) {
            CancelPendingWorkersJob(CoroutineScope(Dispatchers.IO), scheduler).run()
            scheduler.requiredNetworkType = networkType
        }
        scheduler.scheduleWorker()
    }
}
