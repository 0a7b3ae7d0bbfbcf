/*
 * Applies a user's remote changes to local storage. fetchChanges resolves the base change id,
 * requests changes with it, and passes a successful list to handleChanges. handleChanges runs each
 * change through ChangeHandlingCoroutine in turn and then stores the highest change id as the new
 * base. The per-kind handlers decode the raw body with the Moshi instance in apiHolder and write
 * bookmarks, ratings, release entries and release groups through the matching local data sources.
 * A body that decodes to null is skipped without any write.
 */
package app.useractions

import androidx.room.withTransaction
import app.bookmark.BookmarkLocalDataSource
import app.bookmark.deleteBookmarkLocal
import app.bookmark.persistBookmarkLocal
import app.api.BalanceRemoteSource
import app.database.entity.UserBaseChangeIdEntity
import app.rating.source.RatingLocalDataSource
import app.rating.source.ReplaceUserReleaseRatingLambda
import app.release.ReleaseLocalDataSource
import app.result.Result
import app.runtime2.ValueHolder
import com.squareup.moshi.Moshi
import kotlin.coroutines.coroutineContext
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.ChangeDto
import no.rensavo.data.common.model.dto.IdDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseChangeDto
import no.rensavo.data.common.model.dto.ReleaseGroupBaseInfoDto
import releasegroup.DeleteReleaseGroupAction
import releasegroup.PersistReleaseGroupAction
import releasegroup.ReleaseGroupLocalDataSource
import sdk.logging.logDebug
import sdk.logging.logErrorWithThrowable

/**
 * Every handler casts apiHolder.value to Moshi, so the holder must carry a Moshi instance before
 * any handler runs, or the cast throws.
 */
class ChangesHandler(
    private val dataSource: ReleaseLocalDataSource,
    private val remote: UserActionsRemoteDataSource,
    private val store: UserActionsLocalDataSource,
    private val localDataSource: BookmarkLocalDataSource,
    private val ratingStore: RatingLocalDataSource,
    private val releaseStore: ReleaseGroupLocalDataSource,
    private val baseChangeIdProvider: BaseChangeIdProvider,
    private val apiHolder: ValueHolder
) {

    /**
     * Only POST and DELETE are acted on; any other method returns after the log line without
     * touching storage.
     */
    suspend fun handleBookmarkAction(userId: String, method: String, body: Any?) {
        logDebug(this, BookmarkUserChangeLogMessage)
        if(method == "POST") {
            (apiHolder.value as Moshi).adapter(BookmarkDto::class.java).fromJsonValue(body)?.let { bookmark ->
                logDebug(this, PersistBookmarkMessage(bookmark.id))
                val bookmarkEntity = mapToBookmarkEntity(bookmark)
                // The write runs in a Room transaction on the bookmark database, so the statements
                // persistBookmarkLocal issues commit together.
                localDataSource.db.withTransaction {
                    persistBookmarkLocal(localDataSource, userId, bookmarkEntity)
                }
            }
        } else if(method == "DELETE") {
            (apiHolder.value as Moshi).adapter(IdDto::class.java).fromJsonValue(body)?.let { dto ->
                logDebug(this, DeleteBookmarkMessage(dto))
                // The delete is keyed on the decoded id and userId, so it removes only this user's
                // bookmark.
                localDataSource.db.withTransaction {
                    deleteBookmarkLocal(localDataSource, dto.id, userId)
                }
            }
        }
    }

    /**
     * There is no method switch here, so every rating change goes through the same replace path,
     * whatever the request method was.
     */
    suspend fun handleRating(userId: String, body: Any?) {
        logDebug(this, RatingChangeLogMessage)
        (apiHolder.value as Moshi).adapter(RatingDto::class.java).fromJsonValue(body)?.let { ratingDto ->
            logDebug(this, RatingChangeMessage(ratingDto, 0))
            // The replace runs as one transaction on the rating database.
            ratingStore.database.withTransaction(
                ReplaceUserReleaseRatingLambda(ratingStore, userId, ratingDto)
            )
        }
    }

    suspend fun handleReleaseChange(userId: String, body: Any?) {
        logDebug(this, ReleaseChangeLogMessage)
        (apiHolder.value as Moshi).adapter(ReleaseChangeDto::class.java).fromJsonValue(body)?.let { releaseChangeDto ->
            logDebug(this, ReleaseOrDownloadLogMessage(releaseChangeDto, 0))
            // Only an explicit true stores the entry. False and a missing isFavorite both delete
            // it, so a body with isFavorite = null removes the user's entry for that release id.
            if (releaseChangeDto.isFavorite == true) {
                dataSource.storeReleaseEntry(releaseChangeDto.id, userId)
            } else {
                dataSource.releaseDao.deleteReleaseEntry(releaseChangeDto.id, userId)
            }
        }
    }

    /**
     * Methods other than POST, PATCH and DELETE fall through the when and change nothing.
     */
    suspend fun handleReleaseGroupAction(userId: String, method: String, body: Any?) {
        logDebug(this, ReleaseGroupChangeLogMessage)
        when (method) {
            "POST" -> {
                (apiHolder.value as Moshi).adapter(ReleaseGroupBaseInfoDto::class.java).fromJsonValue(body)?.let { releaseGroupDto ->
                    logDebug(this, ReleaseGroupPersistOrDpMessage(releaseGroupDto, 0))
                    // A null releases list becomes an empty list, so the group is still persisted,
                    // just with no release ids.
                    val releaseIds = releaseGroupDto.releases.orEmpty().mapTo(mutableListOf()) { it.id }
                    releaseStore.database.withTransaction(
                        PersistReleaseGroupAction(
                            dataSource = releaseStore,
                            releaseGroupId = releaseGroupDto.id,
                            name = releaseGroupDto.name,
                            userId = userId,
                            releaseIds = releaseIds
                        )
                    )
                }
            }
            "PATCH" -> {
                (apiHolder.value as Moshi).adapter(ReleaseGroupBaseInfoDto::class.java).fromJsonValue(body)?.let { releaseGroupDto ->
                    val releaseIds = releaseGroupDto.releases.orEmpty().mapTo(mutableListOf()) { it.id }
                    // The group id decides the path: the two fixed ids are written onto the
                    // releases, and any other id is persisted as a group.
                    val releaseGroupId = releaseGroupDto.id
                    logDebug(this, ReleaseGroupKindLogMessage(releaseGroupId))
                    // The wishlist and finished groups are stored on the releases themselves
                    if (releaseGroupId == "wishlist") {
                        // Unlike the group paths, this write and the finished write below do not
                        // run inside withTransaction.
                        dataSource.releaseDao.addToWishlist(
                            userId = userId,
                            releaseIds = releaseIds
                        )
                    } else if (releaseGroupId == "finished") {
                        dataSource.releaseDao.markAsFinished(
                            userId = userId,
                            releaseIds = releaseIds
                        )
                    } else {
                        // Any other id takes the same transactional path as POST, so POST and
                        // PATCH of an ordinary group end in the same write.
                        releaseStore.database.withTransaction(
                            PersistReleaseGroupAction(
                                dataSource = releaseStore,
                                releaseGroupId = releaseGroupId,
                                name = releaseGroupDto.name,
                                userId = userId,
                                releaseIds = releaseIds
                            )
                        )
                    }
                }
            }
            "DELETE" -> {
                (apiHolder.value as Moshi).adapter(IdDto::class.java).fromJsonValue(body)?.let { releaseGroupDeleteDto ->
                    logDebug(this, ReleaseGroupDeleteMessage(releaseGroupDeleteDto.id))
                    // The DELETE body carries only an id, so the group is removed by id and user
                    // alone.
                    releaseStore.database.withTransaction(
                        DeleteReleaseGroupAction(
                            dataSource = releaseStore,
                            releaseGroupId = releaseGroupDeleteDto.id,
                            userId = userId,
                        )
                    )
                }
            }
        }
    }

    /**
     * If the base change id can't be resolved, the error is logged and nothing is fetched. Both
     * failure paths log instead of throwing, and the function returns Unit, so callers can't tell
     * success from failure.
     */
    suspend fun fetchChanges(userId: String) {
        logDebug(this) { "Fetching user changes" }
        val baseChangeId = baseChangeIdProvider(userId)
        when (baseChangeId) {
            is Result.Success -> {
                // The id inside the ReleaseGroupResult is the value sent with the change request.
                val baseChangeIdValue = baseChangeId.data.value
                val result = BalanceRemoteSource.execute(
                    apiService = remote.apiService,
                    request = UserChangesRequest(),
                    execution = FetchUserChangesCoroutine(remote, userId, baseChangeIdValue)
                )
                // Only a successful result reaches handleChanges, so the stored base id stays
                // unchanged when the fetch fails.
                when (result) {
                    is Result.Success -> handleChanges(userId, result.data)
                    is Result.Error -> logErrorWithThrowable(this, result.error.toThrowable()) { "Unable to fetch changes" }
                }
            }
            is Result.Error -> logErrorWithThrowable(this, baseChangeId.error.toThrowable()) { "Unable to fetch changes" }
        }
    }

    suspend fun handleChanges(userId: String, changes: List<ChangeDto>) {
        logDebug(this) { "Handling user changes" }
        // An empty list keeps the current base change id; without this return, maxBy below would
        // throw on the empty list.
        if (changes.isEmpty()) {
            logDebug(this) { "Skipping user changes persisting. There are no changes" }
            return
        }
        // Changes are handled one after another in the caller's context, in the order received.
        // Each is awaited before the next starts; ChangeHandlingCoroutine logs a change that fails and
        // goes on. The new base id is therefore saved only after every handler has finished.
        changes.forEach { change -> launchCoroutine(coroutineContext, ChangeHandlingCoroutine(change, this, userId)).await() }
        // The highest handled change id becomes the user's new base change id
        val maxChangeId = changes.maxBy { it.id }
        // For change ids 4, 9 and 7 this saves 9, even if the change with id 9 failed in its
        // handler.
        store.baseChangeIdDao.saveChangeId(UserBaseChangeIdEntity(userId, maxChangeId.id))
    }
}
