/*
 * Uploads the user's locally stored pending actions to the remote side and then pulls remote
 * changes. refreshAll first fetches a base change id, which it needs before anything else runs. It
 * then reads the stored actions and hands each one to UserActionUploadContinuation. It combines
 * the outcomes and saves the newest returned checkpoint before calling fetchChanges. The per-kind
 * methods share one pattern: read the local record, return Success(null) if it is gone, call the
 * remote source, and return only the checkpoint half of the remote pair. The create methods also
 * swap the local record for the server's copy. RefreshTimer emits on refreshSignal when its
 * five-minute countdown finishes.
 */
package app.useractions

import app.release.ReleaseRemoteDataSource
import android.os.CountDownTimer
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import app.database.entity.UserActionEntity
import app.release.ReleaseLocalDataSource
import app.session.SessionTokenProvider
import app.rating.source.RatingLocalDataSource
import app.rating.source.RatingRemoteDataSource
import app.bookmark.BookmarkLocalDataSource
import app.bookmark.BookmarkRemoteDataSource
import app.mapping.AccessEntryFactory.BookmarkMutationMapper as toBookmarkMutationDto
import app.bookmark.replaceBookmarkLocal
import app.result.Result
import app.result.combine
import app.media.model.ReleaseGroupResult as ChangeCheckpoint
import connectivity.ConnectivityStateHolder
import releasegroup.ReleaseGroupRemoteDataSource
import releasegroup.ReleaseGroupLocalDataSource
import sdk.logging.logVerbose
import app.api.BalanceRemoteSource
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class SyncManager(
    private val session: ConnectivityStateHolder,
    val clock: SessionTokenProvider,
    private val remoteSource: BaseChangeIdProvider,
    val ratingsApi: UserActionsLocalDataSource,
    private val bookmarkStore: ReleaseRemoteDataSource,
    private val releaseApi: ReleaseLocalDataSource,
    val releaseGroups: ReleaseGroupRemoteDataSource,
    private val releaseGroupStore: ReleaseGroupLocalDataSource,
    val bookmarks: BookmarkRemoteDataSource,
    private val bookmarkDao: BookmarkLocalDataSource,
    private val ratingsSync: RatingRemoteDataSource,
    private val ratingStore: RatingLocalDataSource,
    private val removal: ChangesHandler
) {

    private var job: Job? = null
    val scope = CoroutineScope(Dispatchers.IO)
    private val ioScope = CoroutineScope(Dispatchers.IO)

    // Starts with one pending signal in the replay cache.
    val refreshSignal = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /**
     * The timer is built only on first access, so constructing SyncManager creates no
     * CountDownTimer. The default lazy delegate is synchronized, so concurrent first accesses
     * share one instance.
     */
    internal val lazyTimer by lazy { RefreshTimer() }

    /**
     * Reads the current favorite flag for this user and release and sends it as the new remote
     * state. The remote Result is returned unchanged.
     */
    internal suspend fun saveBookmark(
        userId: String,
        releaseId: String,
        changeId: Long,
        timestamp: OffsetDateTime
    ): Result<ChangeCheckpoint?> {
        logVerbose { "Updating favorite status of release $releaseId" }
        // first() suspends until the DAO's flow emits once and takes only that value, so the
        // upload reflects the flag at this moment.
        val isFavorite = releaseApi.releaseDao.isFavorite(releaseId, userId).first()

        return bookmarkStore.updateFavoriteStatus(releaseId, isFavorite, changeId, timestamp)
    }

    /**
     * A rating that no longer exists locally counts as a successful no-op with no checkpoint.
     * refreshAll drops such nulls before choosing the new base.
     */
    suspend fun syncRatings(
        ratingId: String,
        changeId: Long,
        timestamp: OffsetDateTime
    ): Result<ChangeCheckpoint?> {
        logVerbose { "Updating rating $ratingId" }

        val storedRating = ratingStore.ratingDao.getFullRating(ratingId)
            ?: return Result.Success(null)
                .also { logVerbose { "Rating $ratingId not found, skipping update" } }

        return ratingsSync.updateRating(
            ratingId,
            storedRating.value,
            storedRating.note,
            changeId,
            timestamp
        )
    }

    /**
     * Sends the group's current name and its release ids for this user as a full update. Unlike
     * syncReleaseGroup, the server's group in the second half of the pair is discarded and the
     * local store is not touched.
     */
    suspend fun syncReleaseList(
        userId: String,
        releaseGroupId: String,
        changeId: Long,
        timestamp: OffsetDateTime
    ): Result<ChangeCheckpoint?> {
        logVerbose { "Updating release group $releaseGroupId" }

        val name = releaseGroupStore.releaseGroupDao.getReleaseGroupName(releaseGroupId)
            ?: return Result.Success(null)
                .also { logVerbose { "Release group $releaseGroupId not found, skipping update" } }

        val releaseIds = releaseGroupStore.releaseIds(userId, releaseGroupId)

        return when (val result = releaseGroups.updateReleaseGroup(releaseGroupId, releaseIds, name, changeId, timestamp)) {
            is Result.Success -> Result.Success(result.data.first)
            is Result.Error -> result
        }
    }

    /**
     * Creates the bookmark remotely from its stored row. On success, the local row under the old
     * id is replaced with the server's bookmark. On error, the local row stays as it was and the
     * error is returned.
     */
    suspend fun pushBookmark(
        userId: String,
        bookmarkId: String,
        changeId: Long,
        timestamp: OffsetDateTime
    ): Result<ChangeCheckpoint?> {
        logVerbose { "Creating bookmark $bookmarkId" }

        val storedBookmark = bookmarkDao.dao.getBookmark(bookmarkId)
            ?: return Result.Success(null).also { logVerbose { "Bookmark $bookmarkId not found, skipping" } }

        val dom: BookmarkMutationDto = toBookmarkMutationDto(storedBookmark)
        val remoteResult = bookmarks.createBookmark(dom, changeId, timestamp)

        if (remoteResult is Result.Success) {
            val dto: BookmarkDto = remoteResult.data.second
            // Runs before the return, so the local store already holds the server's bookmark when
            // the caller sees the checkpoint.
            replaceBookmarkLocal(bookmarkDao, userId, dto, bookmarkId)
        }

        return when (remoteResult) {
            is Result.Success -> Result.Success(remoteResult.data.first)
            is Result.Error -> remoteResult
        }
    }

    suspend fun syncReleaseGroup(
        userId: String,
        releaseGroupId: String,
        changeId: Long,
        timestamp: OffsetDateTime
    ): Result<ChangeCheckpoint?> {
        logVerbose { "Creating release group $releaseGroupId" }

        // The return inside run leaves syncReleaseGroup itself, not only the lambda.
        val name = releaseGroupStore.releaseGroupDao.getReleaseGroupName(releaseGroupId) ?: run {
            logVerbose { "Release group $releaseGroupId not found, skipping" }
            return Result.Success(null)
        }

        val groupResultEntities = releaseGroupStore.releaseIds(userId, releaseGroupId)

        val groupResult = releaseGroups.createUserReleaseGroup(
            groupResultEntities,
            name,
            changeId,
            timestamp
        )

        if (groupResult is Result.Success) {
            val dto: ReleaseGroupDto = groupResult.data.second
            // Replaces the locally created group under its old id with the server's version, for
            // this user only.
            releaseGroupStore.replaceReleaseGroup(userId, dto, releaseGroupId)
        }

        return when (groupResult) {
            is Result.Success -> Result.Success(groupResult.data.first)
            is Result.Error -> groupResult
        }
    }

    /**
     * Same flow as pushBookmark, but for ratings. The rating's entityId, value and note are sent,
     * and a missing rating yields Success(null).
     */
    suspend fun pushRating(
        userId: String,
        ratingId: String,
        changeId: Long,
        timestamp: OffsetDateTime
    ): Result<ChangeCheckpoint?> {
        logVerbose { "Creating rating $ratingId" }

        val storedRating = ratingStore.ratingDao.getFullRating(ratingId)
            ?: return Result.Success(null)
                .also { logVerbose { "Rating $ratingId not found, skipping" } }

        val remoteResult = ratingsSync.createRating(
            storedRating.entityId,
            storedRating.value,
            storedRating.note,
            changeId,
            timestamp
        )

        if (remoteResult is Result.Success) {
            val dto: RatingDto = remoteResult.data.second
            ratingStore.replaceRating(userId, dto, ratingId)
        }

        return when (remoteResult) {
            is Result.Success -> Result.Success(remoteResult.data.first)
            is Result.Error -> remoteResult
        }
    }

    /**
     * Only a failed base change fetch stops the whole refresh. Upload failures still let
     * fetchChanges run.
     */
    suspend fun refreshAll(userId: String) {
        val baseChange = remoteSource(userId)
        // If the base change cannot be fetched, nothing is uploaded and the changes are not fetched
        // either.
        if (baseChange !is Result.Success) {
            return
        }
        val changeId = baseChange.data.value

        val storedActions = ratingsApi.changeDao.observeSettings(userId) as List<UserActionEntity>

        if (storedActions.isEmpty()) {
            logVerbose { "No pending user actions" }
        } else {
            logVerbose { "Uploading pending user actions" }
            // Each stored action gets its own continuation, with the same userId and base
            // changeId.
            val deferred = storedActions.map { action ->
                withContext(coroutineContext) {
                    UserActionUploadContinuation(action, this@SyncManager, userId, changeId).invoke(this)
                }
            }

            // combine merges the per-action Results into one, and the base is saved only when that
            // merged Result is a Success. For example, checkpoints with values 7, null and 12
            // become 7 and 12, so 12 is saved. If every checkpoint is null, then null is passed.
            val results = deferred.awaitAll().combine()
            if (results is Result.Success) {
                // The newest change returned by the uploads becomes the new base.
                val payload = results.data.filterNotNull().maxByOrNull { it.value }
                ratingsApi.saveBaseChangeId(userId, payload)
                logVerbose { "Pending user actions uploaded" }
            }
        }
        // Runs after an empty queue, after successful uploads, and after failed uploads alike.
        removal.fetchChanges(userId)
    }

    /**
     * The countdown length and the tick interval are both five minutes, so onTick adds nothing.
     * Each start ends in exactly one emission, and the timer does not restart itself.
     */
    internal inner class RefreshTimer : CountDownTimer(INTERVAL_MILLIS, INTERVAL_MILLIS) {

        override fun onFinish() {
            // tryEmit does not suspend, which is needed because onFinish is a plain callback
            // rather than a coroutine.
            refreshSignal.tryEmit(Unit)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    companion object {

        private const val STATE_IDLE = 0

        /**
         * Five minutes, or 300000 ms.
         */
        private val INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
