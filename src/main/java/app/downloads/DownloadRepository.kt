package app.downloads

import app.browse.ContentStorage
import app.data.dao.EntryDao
import app.database.entity.DownloadItemEntity
import app.database.entity.MimeTypeEntity
import app.media.model.EntityKind
import app.media.model.DownloadItem
import app.media.model.DownloadStatus2
import app.media.model.FailureReason
import download.DownloadError
import download2.DownloadTarget
import java.io.File
import app.database.entity.TrackEntity
import app.model.Track
import java.time.LocalDateTime
import app.database.entity.TrackDownloadDto
import app.mapping.DownloadStatusAggregator
import kotlinx.coroutines.flow.flatMapLatest
import app.result.Result
import app.flow.AppConfig
import app.media.model.DownloadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import app.session.SessionTokenProvider
import downloads.DownloadController
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import no.rensavo.data.common.db.BeatDatabase

/**
 * The downloads of the database's `download` table, one row a track, and their files, which
 * [ContentStorage] keeps in one directory a release.
 */
class DownloadRepository(
    db: BeatDatabase,
    private val storage: ContentStorage,
    private val sessionProvider: SessionTokenProvider,
) : app.download.DownloadRepository, domain.DownloadRepository {
    private val downloadDao: EntryDao = db.entryDao()
    private val trackDao = db.trackDao()
    private val mimeTypeDao = db.mimeTypeDao()

    /** The download status of the release for the session's user (as playback asks): its tracks' rows as one. */
    fun observeDownloadStatus(session: AppConfig, releaseId: String): Flow<DownloadStatus?> =
        session.flatMapLatest { userId -> observeTracks(userId, releaseId) }.map { rows -> DownloadStatusAggregator(rows.map { it.status }) }

    /** The download rows of the release's tracks for [userId]. */
    @Suppress("UNCHECKED_CAST")
    fun observeTracks(userId: String, releaseId: String): Flow<List<TrackDownloadDto>> =
        downloadDao.observeByPair(releaseId, userId) as Flow<List<TrackDownloadDto>>

    /** Queues the release's tracks (track id to signed url) for [userId], each into its file of the release's directory. */
    suspend fun addRelease(userId: String, releaseId: String, tracks: List<Pair<String, String>>) {
        downloadDao.insertAll(ArrayList(tracks.map { (trackId, url) ->
            DownloadItemEntity(releaseId, trackId, userId, url, storage.trackFile(releaseId, trackId).path,
                DownloadStatus2.PENDING, null, 0, LocalDateTime.now())
        }))
    }

    /** Keeps the mime type of a downloaded track, which the reader reads for its file. */
    suspend fun saveMimeType(entityId: String, mimeType: String) {
        mimeTypeDao.insert(MimeTypeEntity(entityId, EntityKind.TRACK, mimeType))
    }

    /** Deletes the release's rows of [userId] and its files. */
    suspend fun removeRelease(userId: String, releaseId: String) = withContext(Dispatchers.IO) {
        downloadDao.deleteByKey(releaseId, userId)
        storage.releaseDir(releaseId).deleteRecursively()
    }

    /** The tracks kept with a downloaded release, in their order (TrackDaoImpl's getTrackIds selects the whole rows). */
    suspend fun downloadedTracks(releaseId: String): List<Track> =
        (trackDao.getTrackIds(releaseId) as List<*>).filterIsInstance<TrackEntity>().map { Track(it.trackId, it.duration, it.title) }

    /** Where the downloaded track is stored. */
    fun trackFile(releaseId: String, trackId: String): File = storage.trackFile(releaseId, trackId)

    override val dataSource = DownloadController(storage.contentDir())

    override suspend fun totalSize(): Long? = withContext(Dispatchers.IO) {
        ContentStorage.directorySize(storage.contentDir())
    }

    override suspend fun downloadedSize(): Long? = withContext(Dispatchers.IO) {
        finishedReleaseIds().sumOf { storage.releaseSize(it) ?: 0L }
    }

    /** The files are gone for every user once the downloads directory is cleared, so every row goes. */
    override suspend fun deleteAllReleases(): Result<Unit> = delete {
        downloadDao.clearAll()
    }

    override suspend fun deleteFinishedReleases(): Result<Unit> = delete {
        val userId = sessionProvider.getSession().first()
        finishedReleaseIds().forEach { releaseId ->
            if (!storage.releaseDir(releaseId).deleteRecursively()) throw IOException("Can't delete $releaseId")
            downloadDao.deleteByKey(releaseId, userId)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getDownloadedReleaseIds(userId: String): List<String> = downloadDao.fetchProfile(userId) as List<String>

    /** Makes the directory of each release [userId] downloads, as the downloader writes into it and creates none. */
    suspend fun prepareDownloads(userId: String) {
        @Suppress("UNCHECKED_CAST")
        (downloadDao.fetchProfile(userId) as List<String>).forEach { storage.releaseDir(it) }
    }

    /** Sets the tracks of [userId] in one of [statuses] to [status]. */
    suspend fun updateStatuses(userId: String, statuses: Array<DownloadStatus2>, status: DownloadStatus2) {
        downloadDao.replaceItems(userId, statuses, status)
    }

    /** The oldest track of [userId] waiting for download, tagged with its item. */
    suspend fun nextPending(userId: String): DownloadTarget? {
        val entity = downloadDao.listForIds(arrayOf(DownloadStatus2.PENDING), userId) as DownloadItemEntity? ?: return null
        val url = entity.url ?: return null
        return DownloadTarget(url, File(entity.targetFilePath), DownloadItem(entity.userId, entity.releaseId, entity.trackId, url))
    }

    suspend fun updateStatus(item: DownloadItem, status: DownloadStatus2) {
        downloadDao.updateEntry(item.releaseId, item.trackId, item.userId, status)
    }

    /** A resumed or skipped track waits in the queue again. */
    suspend fun markCanceled(item: DownloadItem) = updateStatus(item, DownloadStatus2.PENDING)

    suspend fun markCompleted(item: DownloadItem) = updateStatus(item, DownloadStatus2.COMPLETED)

    /** Stops the track with [reason]; it stays PROCESSING until it is queued again. */
    suspend fun markFailed(item: DownloadItem, reason: FailureReason) {
        downloadDao.insertRecord(item.releaseId, item.trackId, item.userId, reason)
    }

    suspend fun getRetryCount(item: DownloadItem): Int? = downloadDao.countMatching(item.releaseId, item.trackId, item.userId) as Int?

    suspend fun scheduleRetry(item: DownloadItem, reason: FailureReason, attempt: Int) {
        downloadDao.mergeEntries(item.releaseId, item.trackId, item.userId, DownloadStatus2.PENDING, reason, attempt)
    }

    suspend fun markRetriesExhausted(item: DownloadItem, reason: FailureReason, attempt: Int) {
        downloadDao.mergeEntries(item.releaseId, item.trackId, item.userId, DownloadStatus2.PROCESSING, reason, attempt)
    }

    override suspend fun progressFor(userId: String): Map<String, Int> =
        getDownloadedReleaseIds(userId).associateWith { observeTracks(userId, it).first() }
            .filterValues { rows -> rows.any { it.status != DownloadStatus2.COMPLETED } }
            .mapValues { (_, rows) -> rows.count { it.status == DownloadStatus2.COMPLETED } }

    override suspend fun releaseSize(userId: String, releaseId: String, urls: List<String>): Int? =
        observeTracks(userId, releaseId).first().count { it.status == DownloadStatus2.COMPLETED && it.url !in urls }

    /** At least 1, as the dispatcher divides by it. */
    override suspend fun itemSize(releaseId: String): Int =
        observeTracks(sessionProvider.getSession().first(), releaseId).first().size.coerceAtLeast(1)

    /** Rows gone mean the download was cancelled; rows out of retries (PROCESSING) that it failed. */
    override fun releaseStatus(session: AppConfig, releaseId: String): Flow<app.downloads.DownloadStatus> =
        session.flatMapLatest { userId -> observeTracks(userId, releaseId) }.map { rows ->
            when {
                rows.isEmpty() -> app.downloads.DownloadStatus.Cancelled
                rows.all { it.status == DownloadStatus2.COMPLETED } -> app.downloads.DownloadStatus.Completed
                rows.any { it.status == DownloadStatus2.PROCESSING } -> app.downloads.DownloadStatus.Failed
                rows.any { it.status == DownloadStatus2.IN_PROGRESS } -> app.downloads.DownloadStatus.Downloading
                else -> app.downloads.DownloadStatus.Pending
            }
        }.transformWhile { emit(it); it == app.downloads.DownloadStatus.Pending || it == app.downloads.DownloadStatus.Downloading }

    override suspend fun isLastReleaseItem(item: DownloadItem): Boolean = observeTracks(item.userId, item.releaseId).first().size <= 1

    override suspend fun removeFromQueue(item: DownloadItem) {
        downloadDao.deleteByTriple(item.releaseId, item.trackId, item.userId)
    }

    /** The user's downloaded releases that have a finished_release row, whatever their download status. */
    private suspend fun finishedReleaseIds(): List<String> {
        val userId = sessionProvider.getSession().first()
        @Suppress("UNCHECKED_CAST")
        return downloadDao.observeAll(userId, DownloadStatus2.values()).first() as List<String>
    }

    private suspend fun delete(block: suspend () -> Unit): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            Result.Success(block())
        } catch (e: IOException) {
            Result.Error(e.message, e)
        }
    }
}

/** The downloader's error as the download row stores it; both enums name the same failures. */
internal fun DownloadError.toFailureReason(): FailureReason = FailureReason.valueOf(name)
