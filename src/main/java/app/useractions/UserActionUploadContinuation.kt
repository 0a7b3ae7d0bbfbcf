/*
 * Uploads one queued user action as an async job in the caller's scope. The ordinal of the action
 * type picks one of twelve requests, made on SyncManager or on its releaseGroups and bookmarks
 * members. Each request gets the entity id, the continuation's timestamp and the action's own
 * timestamp, in that order. Some branches first log a message through logVerbose. When the request
 * yields Result.Success, the user key, entity id and action type are saved through the ratings
 * change DAO, and the result is returned either way.
 */
package app.useractions

import app.api.BalanceRemoteSource
import app.auth.signing.DeferredReleaseLog
import app.bookmark.deleteBookmarkRemote
import app.database.entity.UserActionEntity
import app.messages.BookmarkDeleteMessage
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import releasegroup.deleteUserReleaseGroupRequest
import responses.ResultWrapper
import retrofit2.Response
import sdk.logging.logVerbose

/**
 * Holds the action plus the user key and timestamp it is uploaded with; nothing here changes them
 * after construction.
 */
class UserActionUploadContinuation(
    val action: UserActionEntity,
    val store: SyncManager,
    val userKey: String,
    val timestamp: Long,
) {
    /**
     * Returns a Deferred at once, and each call starts a new job. Awaiting it gives the request's
     * result, or rethrows whatever the branch threw, including for an unknown ordinal.
     */
    fun invoke(scope: CoroutineScope) =
        scope.async {
            // Upload the action with the request that matches its type
            val result =
                when (action.actionType.ordinal) {
                    // Branches are keyed on enum declaration order, so reordering or inserting
                    // constants in the action type would send actions to the wrong request.
                    0 ->
                        store.saveBookmark(
                            userKey,
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )

                    1 ->
                        store.syncReleaseGroup(
                            userKey,
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )

                    2 ->
                        store.syncReleaseList(
                            userKey,
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )

                    // Deleting a release group is built here directly through BalanceRemoteSource
                    // rather than a SyncManager helper, with the log message passed first as a
                    // lambda.
                    3 -> {
                        logVerbose(
                            store,
                            { ReleaseGroupDeleteMessage(action.entityId) },
                        )
                        // The second lambda maps the raw Response to the change-id result. The
                        // third builds the delete call from the API client, the entity id and both
                        // timestamps.
                        BalanceRemoteSource.execute(
                            store.releaseGroups.requestExecutor,
                            { _: Unit, response: Response<Unit> -> ResultWrapper.parseBaseChangeId(response) },
                            { deleteUserReleaseGroupRequest(
                                store.releaseGroups.apiClient,
                                action.entityId,
                                timestamp,
                                action.timestamp,
                            ) },
                        )
                    }

                    4 ->
                        store.pushBookmark(
                            userKey,
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )

                    // Works like branch 3, but it runs on bookmarks.localSource and its response
                    // body is an OkHttp ResponseBody rather than Unit.
                    5 -> {
                        logVerbose(
                            store,
                            { BookmarkDeleteMessage(1, action.entityId) },
                        )
                        BalanceRemoteSource.execute(
                            store.bookmarks.localSource,
                            { _: okhttp3.ResponseBody, response: Response<okhttp3.ResponseBody> -> ResultWrapper.parseBaseChangeId(response) },
                            { deleteBookmarkRemote(
                                store.bookmarks,
                                action.entityId,
                                timestamp,
                                action.timestamp,
                            ) },
                        )
                    }

                    6 ->
                        store.pushRating(
                            userKey,
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )

                    // Unlike the other upload branches, syncRatings is called without the user
                    // key.
                    7 ->
                        store.syncRatings(
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )

                    // Branches 8 to 11 differ only in the group name, "wishlist" or "finished",
                    // and in whether the release is added or removed.
                    8 -> {
                        logVerbose(
                            store,
                            {
                                DeferredReleaseLog(
                                    action.entityId,
                                    1,
                                )
                            },
                        )
                        store.releaseGroups.addReleaseToReleaseGroup(
                            "wishlist",
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )
                    }

                    9 -> {
                        logVerbose(
                            store,
                            {
                                ReleaseWishlistOrNavigatorMessage(
                                    action.entityId,
                                    0,
                                )
                            },
                        )
                        store.releaseGroups.deleteReleaseFromReleaseGroup(
                            "wishlist",
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )
                    }

                    10 -> {
                        logVerbose(
                            store,
                            { DataStoreFileRegistrar(action.entityId, 0) },
                        )
                        store.releaseGroups.addReleaseToReleaseGroup(
                            "finished",
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )
                    }

                    11 -> {
                        logVerbose(
                            store,
                            {
                                ReleaseFinishedOrNavigatorMessage(
                                    action.entityId,
                                    0,
                                )
                            },
                        )
                        store.releaseGroups.deleteReleaseFromReleaseGroup(
                            "finished",
                            action.entityId,
                            timestamp,
                            action.timestamp,
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            // Record the uploaded action once the request succeeded
            if (result is Result.Success) {
                // For example, a successful type-4 action stores userKey, its entityId and its
                // actionType. Any result other than Result.Success skips this step and stores
                // nothing.
                store.ratingsApi.changeDao.saveUserSettings(
                    userKey,
                    action.entityId,
                    action.actionType,
                )
            }
            // The result comes back whether it succeeded or not, so the code awaiting the Deferred
            // decides how to handle failures.
            result
        }
}
