package app.downloads

import app.browse.ContentStorage
import app.data.dao.EntryDao
import app.database.entity.DownloadItemEntity
import app.media.model.DownloadItem
import app.media.model.DownloadStatus2
import app.media.model.FailureReason
import download.DownloadError
import download2.DownloadTarget
import java.io.File
import app.result.Result
import app.flow.AppConfig
import app.media.model.DownloadStatus
import app.release2.ReleaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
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
    private val releases: ReleaseRepository,
) : app.download.DownloadRepository {
    private val downloadDao: EntryDao = db.entryDao()

    /** The download status of the release for the session's user (as playback asks), null while it has none. */
    fun observeDownloadStatus(session: AppConfig, releaseId: String): Flow<DownloadStatus?> =
        releases.observeUserRelease(session, releaseId).map { it?.downloadStatus }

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
