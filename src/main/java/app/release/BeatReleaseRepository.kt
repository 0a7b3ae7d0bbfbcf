/*
 * Keeps a local store of releases in sync with the remote API and exposes that store as flows
 * keyed on the current user. Fetch methods call the remote sources and write each successful
 * response to the local database, most inside a transaction, and many then refresh finished status
 * or access for the same release ids. Observe methods read only local DAOs; they switch on
 * userIdFlow with flatMapLatest, so a user change cancels the old query and a null user yields 0
 * or an empty list. User edits to the finished, wishlist and favourite lists are applied locally
 * first, then sent with the current library version, and the new base change id is saved on
 * success. On failure the edit is queued as a UserActionEntity with the same timestamp. Besides
 * the database, fetched results are kept in localSource.memoryCache and in paginatedCache, which
 * handlePaginatedResult fills and observePaginatedReleases reads.
 */
package app.release

import androidx.room.withTransaction
import app.api.PagedResponse
import app.availability.ReleaseStatusProvider
import app.cache.CacheEntry
import app.database.entity.PendingItemEntity
import app.database.entity.ReleaseAlternateEntity
import app.database.entity.UserActionEntity
import app.database.entity.WishlistReleaseEntity
import app.api.ListJoinerImpl
import app.domain.ReleaseContext
import app.domain.ReleaseRepository
import app.domain.SelectionCriteria
import app.error.ApiError
import Cc.AuthUser
import app.error.LoginRequired
import app.useractions.UserActionsLocalDataSource
import app.useractions.BaseChangeIdProvider
import app.listmapping.mapEach
import sdk.logging.logDebug
import sdk.logging.logWarn
import app.mapper.Mappers
import app.mapping.AlternateTypeBuilder
import app.mapping.BiListMapper
import app.mapping.NullableMapper
import app.media.model.EntityKind
import app.media.model.ReleaseGroupResult
import app.media.model.Release
import app.media.model.ReleaseBundle
import app.media.model.ReleaseAlternate
import app.media.model.ReleaseAccessType
import app.media.model.ReleaseFeature
import app.media.model.PageMetadata
import app.media.model.ReleaseType
import app.network.ApiCall
import app.network.HttpStatusCodes
import app.api.ListJoiner
import app.nextrelease.NextReleaseSource
import app.paging.PaginatedReleaseCache
import releasedata.ReleaseAvailability
import app.result.Result
import app.result.toUnitResult
import search2.SearchRemoteDataSource
import app.track.TrackLocalDataSource
import track.TrackRemoteDataSource
import app.user.UserIdFlow
import app.database.model.ActionType
import app.userlist.UserListRemoteDataSource
import java.time.OffsetDateTime
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.ReleaseAlternateDto
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Has no mutable fields of its own: every constructor property is a val, so all state lives in the
 * injected sources, the database and the two caches.
 */
class BeatReleaseRepository(
    val releaseCacheSource: ReleaseCacheSource,
    val playbackProgressSource: PlaybackProgressSource,
    val releaseStatusProvider: ReleaseStatusProvider,
    val remoteSource: ReleaseRemoteDataSource,
    val localSource: ReleaseLocalDataSource,
    val trackLocalSource: TrackLocalDataSource,
    val trackRemoteSource: TrackRemoteDataSource,
    val searchSource: SearchRemoteDataSource,
    val librarySyncRepository: UserActionsLocalDataSource,
    val userListSource: UserListRemoteDataSource,
    idFormatter: ListJoinerImpl,
    val paginatedCache: PaginatedReleaseCache,
    val libraryVersionSource: BaseChangeIdProvider,
    val nextReleaseSource: NextReleaseSource
) : ReleaseRepository {

    /**
     * Exposed as the ListJoiner interface; fetchFinishedStatus and fetchReleaseAccess use
     * joinItems to turn a list of release ids into one request value.
     */
    val idFormatter: ListJoiner = idFormatter

    /** The track summaries, as ReleasePlaybackInfoContinuation reads them. */
    @JvmField val trackSummaries = TrackSummaries

    /**
     * With flatMapLatest, each new user id cancels the previous DAO query. A null user emits a
     * single 0; otherwise the count comes from releaseDao.removeFavorite. The other count
     * observers below follow this pattern.
     */
    override fun observeDownloadedCount(userIdFlow: UserIdFlow): Flow<Int> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(0) else localSource.releaseDao.removeFavorite(userId)
        }
    }

    /**
     * Same user-switching pattern as observeDownloadedCount, with the count read from
     * releaseDao.fetchSummary.
     */
    override fun observeBorrowedCount(userIdFlow: UserIdFlow): Flow<Int> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(0) else localSource.releaseDao.fetchSummary(userId)
        }
    }

    /**
     * Each time paginatedCache.releases emits, the item observation for the previous list is
     * cancelled. userIdFlow is only passed on to observeReleaseItems. The list grows through
     * handlePaginatedResult.
     */
    override fun observePaginatedReleases(userIdFlow: UserIdFlow, selectionCriteria: SelectionCriteria): Flow<List<ReleaseBundle>> {
        return paginatedCache.releases.flatMapLatest { releases ->
            localSource.observeReleaseItems(releases, selectionCriteria, userIdFlow)
        }
    }

    /**
     * A null user fails with LoginRequired before any request is made.
     */
    override suspend fun purchaseRelease(releaseId: String, userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result = remoteSource.purchaseRelease(releaseId)
        if (result is Result.Success) {
            logDebug { "Release purchased: $releaseId" }
            // The local moveItems runs only after the server confirms the purchase. A failed
            // purchase leaves local data untouched.
            localSource.releaseDao.moveItems(releaseId, userId)
        }
        // On success, the returned result is that of the access refresh. A purchase that succeeded
        // remotely can still return an Error if fetchReleaseAccess fails, even though moveItems
        // has already run.
        val outcome = when (result) {
            is Result.Success -> fetchReleaseAccess(listOf(releaseId), userId)
            is Result.Error -> result
        }
        return outcome.toUnitResult()
    }

    /**
     * Looks the release up with getReleaseByIsbn and returns only the id from the response DTO.
     * Errors pass through unchanged.
     */
    override suspend fun fetchReleaseId(id: String): Result<String> {
        val result: Result<ReleaseDto> = ApiCall.execute(
            remoteSource.callHandler,
            { it.release },
            { remoteSource.api.getReleaseByIsbn(id) }
        )
        return when (result) {
            is Result.Success -> Result.Success(result.data.id)
            is Result.Error -> result
        }
    }

    override fun observePurchasedCount(userIdFlow: UserIdFlow): Flow<Int> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(0) else localSource.releaseDao.observePurchasedCount(userId)
        }
    }

    /**
     * Stores the track as a pending item of kind TRACK for this user. clearPendingItems removes
     * all pending items, for every user.
     */
    override suspend fun addPendingTrack(trackId: String, userId: String) {
        localSource.pendingItemDao.insert(PendingItemEntity(trackId, EntityKind.TRACK, userId))
    }

    /**
     * Same pattern as the other counts, read from releaseDao.observeReviewedCount.
     */
    override fun observeReviewedCount(userIdFlow: UserIdFlow): Flow<Int> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(0) else localSource.releaseDao.observeReviewedCount(userId)
        }
    }

    override fun observeRelease(releaseId: String, userIdFlow: UserIdFlow, selectionCriteria: SelectionCriteria): Flow<List<ReleaseBundle>> {
        // distinctUntilChanged keeps an equal re-emission from the DAO from restarting the item
        // observation downstream.
        return localSource.releaseDao.observeRelease(releaseId).distinctUntilChanged().flatMapLatest { releases ->
            localSource.observeReleaseItems(releases, selectionCriteria, userIdFlow)
        }
    }

    override suspend fun clearPendingItems() {
        localSource.pendingItemDao.deleteAll()
    }

    override suspend fun fetchNextReleaseAvailability(
        userId: String?,
        releaseId: String,
        position: Int,
        type: ReleaseType
    ): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        // Requires a signed-in user, but only the release id, position and type go to the remote
        // call.
        val result = remoteSource.fetchNextReleaseAvailability(releaseId, position, type)
        if (result !is Result.Success) {
            return result.toUnitResult()
        }
        val availability = result.data
        // The key holds the user id and no release id. For user "u1" it is
        // "next_release_availability_u1", so calls for different releases by the same user use the
        // same key.
        val key = arrayOf("next_release_availability", userId).joinToString("_")
        // The availability is cached whatever its kind, before the Available check below.
        localSource.memoryCache.put(CacheEntry(0, key, availability))
        if (availability !is ReleaseAvailability.Available) {
            return result.toUnitResult()
        }
        // Only an Available result carries a release. That release is saved and its finished
        // status fetched. The status fetch's own result is dropped: the method returns the
        // availability result.
        localSource.saveRelease(availability.release)
        fetchFinishedStatus(userId, listOf(availability.release.id))
        return result.toUnitResult()
    }

    override suspend fun markReleaseAsFinished(releaseId: String, userId: String?): Result<Unit> {
        return updateFinishedState(true, releaseId, userId)
    }

    /**
     * Releases are stored before finished status is fetched. With a null userId they are still
     * stored, but the call returns LoginRequired from fetchFinishedStatus.
     */
    suspend fun fetchActorTopReleases(actorId: String, userId: String?): Result<Unit> {
        val result: Result<List<ReleaseDto>> = ApiCall.execute(
            remoteSource.callHandler,
            { it.releases },
            { remoteSource.api.getActorTopReleases(actorId) }
        )
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                localSource.persistRelatedReleases(actorId, releases) // the actor's top list (tagEntries)
            }
        }
        // The status request covers the ids in the response. An empty response makes
        // fetchFinishedStatus return Success without a request.
        val outcome = when (result) {
            is Result.Success -> fetchFinishedStatus(userId, result.data.map { it.id })
            is Result.Error -> result
        }
        return outcome.toUnitResult()
    }

    /**
     * The borrowed list is the only user list here whose local copy is cleared when the fetch
     * fails.
     */
    suspend fun fetchBorrowedReleases(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        // fetchAllPages is given a per-page request for the "borrowed" list and returns one
        // combined list result.
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getUserList("borrowed", null, page)
        }
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                // PersistBorrowedReleases is built and invoked at once, so its writes run inside
                // the surrounding transaction.
                PersistBorrowedReleases(localSource, userId, releases)()
            }
        }
        // A failed fetch drops the locally stored borrowed releases
        if (result is Result.Error) {
            localSource.releaseDao.clearBorrowedReleases(userId)
        }
        return result.toUnitResult()
    }

    /**
     * Unlike the "borrowed", "finished" and "purchased" lists, this request takes the user id in
     * the call rather than a list name.
     */
    suspend fun fetchFavoriteReleases(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getFavoriteReleases(userId, page)
        }
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                PersistFinishedReleases(localSource, userId, releases)() // the favourites (bulkUpdate)
            }
        }
        return result.toUnitResult()
    }

    /**
     * Stores the "finished" list only on success. A failure leaves the stored list as it was.
     */
    suspend fun fetchFinishedReleases(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getUserList("finished", null, page)
        }
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                persistSeriesReleasesContinuation(localSource, userId, releases) // the finished list (attachFiles)
            }
        }
        return result.toUnitResult()
    }

    /**
     * reportErrors comes from ReleaseContext.Purchased through fetchReleases. It decides whether
     * some HTTP failures are hidden or rewritten.
     */
    suspend fun fetchPurchasedReleases(userId: String?, reportErrors: Boolean): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getUserList("purchased", null, page)
        }
        // Persisting happens only on success. Unlike the borrowed list, nothing is cleared on
        // failure.
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                localSource.persistPurchasedReleases(userId, releases)
            }
        }
        // Ignored HTTP errors count as success unless errors are reported
        if (result is Result.Error) {
            val error = result.error
            // With reportErrors false and an ApiError whose code is in
            // HttpStatusCodes.ignoredCodes, the caller sees Success and local data stays as it
            // was.
            if (!reportErrors && error is ApiError && error.code in HttpStatusCodes.ignoredCodes) {
                return Result.Success(Unit)
            }
        }
        // With reportErrors true and code 403, the error becomes AuthUser(2, null, "Unable to get
        // collection"). Any other error, including a 403 with reportErrors false whose code is not
        // in ignoredCodes, is returned as is.
        val outcome = when (result) {
            is Result.Success -> result
            is Result.Error -> {
                val error = result.error
                Result.Error(
                    if (reportErrors && error is ApiError && error.code == 403) {
                        AuthUser(2, null, "Unable to get collection")
                    } else {
                        error
                    }
                )
            }
        }
        return outcome.toUnitResult()
    }

    /**
     * Fetches the "played" list with the "release-tracks" option. Each returned release may carry
     * its tracks, which are fetched below.
     */
    suspend fun fetchRecentReleases(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getUserList("played", "release-tracks", page)
        }
        // A failed list fetch returns before any access, persist or track step runs.
        if (result !is Result.Success) {
            return result.toUnitResult()
        }
        val releases = result.data
        // Access is refreshed before the releases are persisted. Its result is dropped, so an
        // access failure does not change the result.
        if (releases.isNotEmpty()) {
            fetchReleaseAccess(releases.map { it.id }, userId)
        }
        if (releases != null) {
            localSource.database.withTransaction {
                localSource.persistRecentReleases(userId, releases)
            }
        }
        // Track ids are flattened across all releases, and a release whose tracks are null counts
        // as having none. Releases with 2 and 3 tracks give 5 ids. fetchTracks runs even with no
        // ids, and its result is also dropped.
        val trackIds = releases.map { it.tracks ?: emptyList() }.flatten().map { it.id }
        fetchTracks(userId, trackIds)
        return result.toUnitResult()
    }

    /**
     * Needs no user to fetch and store the related list. A null userId then makes the
     * finished-status step return LoginRequired.
     */
    suspend fun fetchRelatedReleases(releaseId: String, userId: String?): Result<Unit> {
        val result: Result<List<ReleaseDto>> = ApiCall.execute(
            remoteSource.callHandler,
            { it.releases },
            { remoteSource.api.getRelatedReleases(releaseId) }
        )
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                persistWishlistReleasesContinuation(localSource, releaseId, releases) // the related list (publishPosts)
            }
        }
        val outcome = when (result) {
            is Result.Success -> fetchFinishedStatus(userId, result.data.map { it.id })
            is Result.Error -> result
        }
        return outcome.toUnitResult()
    }

    /**
     * Tells the remote source whether the release is already stored locally. It saves the DTO on
     * success and returns it, so fetchReleaseCompoundData can read the release id.
     */
    suspend fun fetchReleaseInternal(releaseId: String): Result<ReleaseDto> {
        val result = remoteSource.fetchRelease(releaseId, localSource.isReleaseStored(releaseId))
        if (result is Result.Success) {
            localSource.saveRelease(result.data)
        }
        return result
    }

    /**
     * Uses the user-specific reviewed endpoint and stores the list only on success.
     */
    suspend fun fetchReviewedReleases(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getReviewedReleases(userId, page)
        }
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                PersistActorTopReleases(localSource, userId, releases)() // the reviewed list (copyItems)
            }
        }
        return result.toUnitResult()
    }

    /**
     * No login check: the series is fetched and stored for any userId. With a null user the result
     * becomes LoginRequired from fetchFinishedStatus.
     */
    suspend fun fetchSeriesReleases(userId: String?, seriesId: String, number: Int?): Result<Unit> {
        val result: Result<List<ReleaseDto>> = remoteSource.fetchSeriesReleases(seriesId, number)
        if (result is Result.Success) {
            val releases = result.data
            localSource.database.withTransaction {
                // number is passed only to the remote call. The local write is keyed by seriesId
                // alone.
                PersistFavoriteReleases(localSource, seriesId, releases)() // the series (syncBookmarks)
            }
        }
        val outcome = when (result) {
            is Result.Success -> fetchFinishedStatus(userId, result.data.map { it.id })
            is Result.Error -> result
        }
        return outcome.toUnitResult()
    }

    /**
     * Tracks are saved under the given user id, only when the remote fetch succeeds.
     */
    suspend fun fetchTracks(userId: String, trackIds: List<String>): Result<Unit> {
        val result = trackRemoteSource.fetchTracks(trackIds)
        if (result is Result.Success) {
            trackLocalSource.saveTracks(result.data, userId)
        }
        return result.toUnitResult()
    }

    suspend fun fetchWishlistReleases(userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        val result: Result<List<ReleaseDto>> = remoteSource.fetchAllPages { page ->
            remoteSource.api.getUserList("wishlist", null, page)
        }
        if (result is Result.Success) {
            val releases = result.data
            // replaceWishlistReleases and saveReleasesData share one transaction, so a failure in
            // either writes neither.
            localSource.database.withTransaction {
                localSource.releaseDao.replaceWishlistReleases(userId, releases)
                localSource.persistHandler.saveReleasesData(releases)
            }
        }
        return result.toUnitResult()
    }

    /**
     * Used by fetchReleasesPaginated for every paged context. It refreshes access, appends the
     * page to paginatedCache, and maps the response to PageMetadata.
     */
    suspend fun handlePaginatedResult(result: Result<PagedResponse<ReleaseDto>>, userId: String?): Result<PageMetadata> {
        if (result is Result.Success) {
            val releases = result.data.items
            // withContext(coroutineContext) runs in the caller's own context, so the access
            // refresh finishes before the page is added. Its result is dropped.
            withContext(coroutineContext) {
                fetchReleaseAccess(releases.map { it.id }, userId)
            }
            // Only successful pages are appended, together with their page value from the
            // response.
            paginatedCache.add(releases, result.data.page)
        }
        // The mapper turns the whole PagedResponse into PageMetadata. Errors are returned
        // unchanged.
        val mapper = Mappers.releasePage
        return when (result) {
            is Result.Success -> Result.Success(mapper.transform(result.data))
            is Result.Error -> result
        }
    }

    /**
     * Applies the change locally first, then syncs it with the server. The local change is never
     * rolled back. If the library version lookup or the patch fails, a finished-list action is
     * queued with the same timestamp, and the error is still returned.
     */
    suspend fun updateFinishedState(finished: Boolean, releaseId: String, userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        if (finished) {
            // The local write happens before any network call, so observers see the new state even
            // if the sync below fails.
            localSource.markReleaseFinished(releaseId, userId)
        } else {
            localSource.releaseDao.renameFolder(releaseId, userId)
        }
        // One timestamp is taken and used both for the patch and for any queued action, so a
        // retried action carries the original time.
        val timestamp = OffsetDateTime.now()
        // result first holds the library version lookup and is then replaced by the patch result.
        // An Error at either step reaches the queueing check below.
        var result: Result<ReleaseGroupResult> = libraryVersionSource.invoke(userId)
        when (result) {
            is Result.Success -> {
                val libraryVersion = result.data.value
                // The versioned call returns the server's new version as data. It is saved as the
                // base change id only on success.
                result = ApiCall.executeVersioned(
                    remoteSource.callHandler,
                    { _, version -> version },
                    { remoteSource.api.patchRelease(releaseId, finished, libraryVersion, timestamp) }
                )
                if (result is Result.Success) {
                    librarySyncRepository.saveBaseChangeId(userId, result.data)
                }
            }
            is Result.Error -> Unit
        }
        // Failed syncs are queued as pending user actions
        if (result is Result.Error) {
            librarySyncRepository.saveUserChange(
                UserActionEntity(userId, releaseId, if (finished) ActionType.POST_RELEASE_TO_FINISHED else ActionType.DELETE_RELEASE_FROM_FINISHED, timestamp)
            )
        }
        return result.toUnitResult()
    }

    /**
     * Does nothing without a user and reports nothing back.
     */
    override suspend fun deleteUserRelease(releaseId: String, userId: String?) {
        if (userId != null) {
            localSource.releaseDao.deleteUserRelease(releaseId, userId)
        }
    }

    /**
     * Each emission of the state DAO is passed through NullableMapper(Mappers.releaseState) before
     * reaching collectors.
     */
    override fun observeReleaseState(releaseId: String) = NullableMapper(Mappers.releaseState).let { mapper ->
        localSource.releaseStateDao.observe(releaseId).map { mapper(it) }
    }

    override suspend fun findStoredReleaseId(releaseId: String): String? {
        return localSource.releaseDao.findStoredReleaseId(releaseId)
    }

    override suspend fun fetchRecommendedReleases(userId: String?, releaseId: String): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        // A release that is not stored locally counts as done: Success is returned and no request
        // is made.
        if (findStoredReleaseId(releaseId) == null) {
            return Result.Success(Unit)
        }
        val result: Result<List<ReleaseDto>> = ApiCall.execute(
            remoteSource.callHandler,
            { it.releases },
            { remoteSource.api.getRecommendedReleases(releaseId) }
        )
        if (result is Result.Success) {
            // One entry per user: for "u1" the key is "recommended_releases_u1". Releases fetched
            // for another release id use the same key.
            val key = arrayOf("recommended_releases", userId).joinToString("_")
            localSource.memoryCache.put(CacheEntry(0, key, result.data))
        }
        return result.toUnitResult()
    }

    override suspend fun findReleaseReference(releaseId: String): String {
        return localSource.releaseDao.findReleaseReference(releaseId)
    }

    override suspend fun getReleaseType(releaseId: String): ReleaseType {
        return localSource.getReleaseType(releaseId)!!
    }

    /**
     * Uses releaseDao.moveItems, the same local call purchaseRelease makes after a successful
     * purchase, then follows the versioned sync pattern of updateFinishedState.
     */
    override suspend fun removeReleaseFromWishlist(releaseId: String, userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        localSource.releaseDao.moveItems(releaseId, userId)
        val timestamp = OffsetDateTime.now()
        var result: Result<ReleaseGroupResult> = libraryVersionSource.invoke(userId)
        when (result) {
            is Result.Success -> {
                // The wishlist removal goes through userListSource with the library version and
                // timestamp. Its result replaces the version lookup result.
                result = userListSource.removeRelease("wishlist", releaseId, result.data.value, timestamp)
                if (result is Result.Success) {
                    librarySyncRepository.saveBaseChangeId(userId, result.data)
                }
            }
            is Result.Error -> Unit
        }
        // A failed version lookup or removal queues DELETE_RELEASE_FROM_WISHLIST with the
        // timestamp taken before the request.
        if (result is Result.Error) {
            librarySyncRepository.saveUserChange(
                UserActionEntity(userId, releaseId, ActionType.DELETE_RELEASE_FROM_WISHLIST, timestamp)
            )
        }
        return result.toUnitResult()
    }

    override suspend fun markReleaseAsUnfinished(releaseId: String, userId: String?): Result<Unit> {
        return updateFinishedState(false, releaseId, userId)
    }

    override suspend fun findLocalRelease(releaseId: String): ReleaseDto? {
        return localSource.findRelease(releaseId)
    }

    override fun observeFavoriteCount(userIdFlow: UserIdFlow): Flow<Int> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(0) else localSource.releaseDao.observeFavoriteCount(userId)
        }
    }

    /**
     * The user id, null included, is passed straight to observeUserRelease. onEach caches every
     * emitted release before the collector receives it.
     */
    override fun observeUserRelease(userIdFlow: UserIdFlow, releaseId: String) =
        userIdFlow.flatMapLatest { userId ->
            localSource.observeUserRelease(releaseId, userId)
        }.onEach { release ->
            localSource.cacheRelease(release)
        }

    override suspend fun fetchReleasesPaginated(
        context: ReleaseContext,
        page: Int,
        pageSize: Int,
        userId: String?
    ): Result<PageMetadata> {
        // Only Series, Group, NorleRel, Search and Author are paged. Any other context fails with code 2
        // before any request.
        val result: Result<PagedResponse<ReleaseDto>> = when (context) {
            is ReleaseContext.Series -> remoteSource.fetchSeriesReleasesPage(context.seriesId, page, pageSize)
            is ReleaseContext.Group -> {
                val groupId = context.groupId
                remoteSource.fetchPage(page, pageSize) { query ->
                    remoteSource.api.getGroupReleases(groupId, query)
                }
            }
            is ReleaseContext.Search -> searchSource.search(context.query, page, pageSize)
            is ReleaseContext.NorleRel -> {
                // The image sizes for the Card preset are computed on every call and passed to
                // each page fetch.
                val fetcher = NorleRelPageFetcher(remoteSource, context.groupId)
                val sizes = remoteSource.imagePresets.formatSizes(app.runtime2.ImagePresets.FeatureProperties.Card)
                remoteSource.fetchPage(page, pageSize) { range -> fetcher.fetch(range, sizes) }
            }
            is ReleaseContext.Author -> {
                val authorId = context.authorId
                remoteSource.fetchPage(page, pageSize) { query ->
                    remoteSource.api.getAuthorReleases(authorId, query)
                }
            }
            else -> Result.Error(2, "No fetch operation available for the given ReleaseContext: $context", null)
        }
        // Every branch, the unsupported-context error included, goes through
        // handlePaginatedResult, which passes errors through unchanged.
        return handlePaginatedResult(result, userId)
    }

    /**
     * A null user gives an empty list. Otherwise the list comes from localSource for that user.
     */
    override fun observeRecommendedReleases(userIdFlow: UserIdFlow, releaseId: String): Flow<List<Release>> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(emptyList()) else localSource.observeRecommendedReleases(userId)
        }
    }

    /**
     * Same pattern as the other counts, read from releaseDao.fetchTimeline.
     */
    override fun observeFinishedCount(userIdFlow: UserIdFlow): Flow<Int> {
        return userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(0) else localSource.releaseDao.fetchTimeline(userId)
        }
    }

    /**
     * combine emits only after all three sources have emitted once, then on every change of any of
     * them. A null user contributes ReleaseAvailability.Unknown.
     */
    override fun observeNextRelease(
        userIdFlow: UserIdFlow,
        releaseId: String,
        position: Int,
        type: ReleaseType,
        selectionCriteria: SelectionCriteria
    ) = combine(
        localSource.releaseDao.observeReleasesAfter(position, releaseId).distinctUntilChanged().flatMapLatest { releases ->
            localSource.observeReleaseItems(releases, selectionCriteria, userIdFlow)
        },
        nextReleaseSource.dao.observe(releaseId).distinctUntilChanged().flatMapLatest { entry ->
            localSource.observeNextRelease(releaseId, entry)
        },
        userIdFlow.flatMapLatest { userId ->
            if (userId == null) flowOf(ReleaseAvailability.Unknown) else localSource.observeNextReleaseAvailability(userId)
        }
    ) { releases, nextRelease, availability ->
        Triple(releases, nextRelease, availability)
    }

    /**
     * The login check comes before the empty check, so a null user fails even when releaseIds is
     * empty.
     */
    override suspend fun fetchFinishedStatus(userId: String?, releaseIds: List<String>): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        if (releaseIds.isEmpty()) {
            return Result.Success(Unit)
        }
        // All ids go in one request as a single joined value, with the list name "finished".
        val ids = idFormatter.joinItems(releaseIds)
        val result = remoteSource.fetchReleaseIds("finished", ids)
        if (result is Result.Success) {
            val statuses = result.data
            localSource.database.withTransaction {
                // The statuses replace the stored ones for exactly these ids and this user, inside
                // one transaction.
                localSource.releaseDao.replaceFinishedStatus(releaseIds, statuses, userId)
            }
        }
        return result.toUnitResult()
    }

    override fun observeReleases(userIdFlow: UserIdFlow, selectionCriteria: SelectionCriteria): Flow<List<ReleaseBundle>> {
        val context = selectionCriteria.context
        // Actor, Group, Related and Series read stored rows without a user. Recent passes the user
        // id, null included, to observeRecentReleases. The other user lists give an empty list for
        // a null user.
        val releases = when (context) {
            is ReleaseContext.Actor -> localSource.releaseDao.observeActorTopReleases(context.actorId)
            is ReleaseContext.Group -> localSource.releaseDao.closeThread(context.groupId)
            is ReleaseContext.Related -> localSource.releaseDao.observeRelatedReleases(context.releaseId)
            is ReleaseContext.Recent -> userIdFlow.flatMapLatest { userId ->
                localSource.observeRecentReleases(userId)
            }
            is ReleaseContext.Finished -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.fetchAvatar(userId)
            }
            is ReleaseContext.Reviewed -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.fetchFeed(userId)
            }
            is ReleaseContext.All -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.observeAllReleases(userId)
            }
            is ReleaseContext.Purchased -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.fetchLicense(userId)
            }
            is ReleaseContext.Borrowed -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.dismissAlerts(userId)
            }
            is ReleaseContext.Downloaded -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.fetchBadges(userId)
            }
            is ReleaseContext.Series -> {
                val seriesId = context.seriesId
                val number = context.number
                val dao = localSource.releaseDao
                // With a number, only that part of the series is observed; otherwise the whole
                // series is.
                if (number != null) dao.observeSeriesPartReleases(number, seriesId) else dao.observeSeriesReleases(seriesId)
            }
            is ReleaseContext.Wishlist -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.resetPassword(userId)
            }
            is ReleaseContext.Favorite -> userIdFlow.flatMapLatest { userId ->
                if (userId == null) flowOf(emptyList()) else localSource.releaseDao.fetchLocale(userId)
            }
            // A null context gives an empty list without logging. Any context without a branch
            // above is logged and also gives an empty list.
            null -> flowOf(emptyList())
            else -> {
                localSource.logWarn { "Unsupported release context: $context" }
                flowOf(emptyList())
            }
        }
        // Equal consecutive lists are dropped, so item observation restarts only when the list of
        // releases actually changes.
        return releases.distinctUntilChanged().flatMapLatest { items ->
            localSource.observeReleaseItems(items, selectionCriteria, userIdFlow)
        }
    }

    override suspend fun findTrack(trackId: String) = trackLocalSource.trackDao.findTrack(trackId)

    override suspend fun fetchReleaseAccess(
        releaseIds: List<String>,
        userId: String?,
        accessTypes: List<ReleaseAccessType>,
        features: List<ReleaseAccessType>
    ): Result<Unit> {
        // The requested access types are mapped to their API names with Mappers.accessType. An
        // empty list leads to the defaults below.
        val accessTypeNames: List<String> = mapEach(Mappers.accessType, Mappers.accessType, accessTypes)
        val ids = idFormatter.joinItems(releaseIds)
        // Without explicit access types every known type is requested
        val requestedTypes = accessTypeNames.takeIf { it.isNotEmpty() } ?: listOf(
            "online_access",
            "offline_access",
            "preview",
            "borrowing",
            "wishlisting",
            "favouriting",
            "finishing"
        )
        // The response is used whole as the result data, with no field extracted.
        val result = ApiCall.execute(
            remoteSource.callHandler,
            { it },
            { remoteSource.api.getReleaseAccess(ids, requestedTypes) }
        )
        if (result is Result.Success) {
            val access = result.data
            // Feature names are mapped the same way but only go to the local write, not to the
            // request.
            val featureNames: List<String> = mapEach(Mappers.accessType, Mappers.accessType, features)
            localSource.database.withTransaction {
                // The stored access is replaced for these ids and this user. The requested type
                // names are passed along with it.
                localSource.releaseFeatureDao.replaceReleaseAccess(userId, releaseIds, access, requestedTypes, featureNames)
            }
        }
        return result.toUnitResult()
    }

    /**
     * Returns null when no feature row exists for this release, user and feature name.
     */
    override suspend fun getReleaseFeature(releaseId: String, userId: String, featureName: String): ReleaseFeature? {
        val entity = localSource.releaseFeatureDao.findFeature(releaseId, userId, featureName)
        return if (entity != null) Mappers.releaseFeature.transform(entity) as ReleaseFeature else null
    }

    override suspend fun addReleaseToWishlist(releaseId: String, userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        // Stores a single WishlistReleaseEntity through syncAlbums before contacting the server.
        localSource.releaseDao.syncAlbums(listOf(WishlistReleaseEntity(releaseId = releaseId, userId = userId)))
        val timestamp = OffsetDateTime.now()
        var result: Result<ReleaseGroupResult> = libraryVersionSource.invoke(userId)
        when (result) {
            is Result.Success -> {
                // Adds the release to the "wishlist" list with the library version and timestamp.
                // On success the returned version becomes the base change id.
                result = userListSource.addRelease("wishlist", releaseId, result.data.value, timestamp)
                if (result is Result.Success) {
                    librarySyncRepository.saveBaseChangeId(userId, result.data)
                }
            }
            is Result.Error -> Unit
        }
        // Any failure, in the version lookup or in the add, queues POST_RELEASE_TO_WISHLIST. The
        // local entry stays.
        if (result is Result.Error) {
            librarySyncRepository.saveUserChange(
                UserActionEntity(userId, releaseId, ActionType.POST_RELEASE_TO_WISHLIST, timestamp)
            )
        }
        return result.toUnitResult()
    }

    /**
     * Follows the same order as addReleaseToWishlist: local change, then the versioned remote
     * update (UpdateReleaseFavoriteStatus). On failure a PATCH_RELEASE action is queued, and the
     * local change stays.
     */
    override suspend fun updateReleaseFavoriteStatus(favorite: Boolean, releaseId: String, userId: String?): Result<Unit> {
        if (userId == null) {
            return Result.Error(LoginRequired())
        }
        // Favouriting stores an entry through localSource, and unfavouriting calls
        // releaseDao.unlockItem. Both happen before the network call.
        if (favorite) localSource.storeReleaseEntry(releaseId, userId) else localSource.releaseDao.unlockItem(releaseId, userId)
        val timestamp = OffsetDateTime.now()
        var result: Result<ReleaseGroupResult> = libraryVersionSource.invoke(userId)
        when (result) {
            is Result.Success -> {
                // The request object is built with the library version and timestamp and invoked
                // inside executeVersioned, which returns the new version.
                val response = UpdateReleaseFavoriteStatus(remoteSource, releaseId, favorite, result.data.value, timestamp)
                result = ApiCall.executeVersioned(remoteSource.callHandler, { _, version -> version }) { response() }
                if (result is Result.Success) {
                    librarySyncRepository.saveBaseChangeId(userId, result.data)
                }
            }
            is Result.Error -> Unit
        }
        if (result is Result.Error) {
            librarySyncRepository.saveUserChange(UserActionEntity(userId, releaseId, ActionType.PATCH_RELEASE, timestamp))
        }
        return result.toUnitResult()
    }

    /**
     * Access is observed only for online_access and offline_access. combine emits once both the
     * access flow and the status flow have emitted, then on every later change of either.
     */
    override fun observeReleaseAccess(userIdFlow: UserIdFlow, releaseId: String) = run {
        val accessTypes = listOf("online_access", "offline_access")
        val access = userIdFlow.flatMapLatest { userId ->
            localSource.observeReleaseAccess(releaseId, userId, accessTypes)
        }.distinctUntilChanged()
        val status = releaseStatusProvider.observe(userIdFlow, releaseId)
        combine(access, status) { releaseAccess, releaseStatus ->
            Pair(releaseAccess, releaseStatus)
        }
    }

    /**
     * Contexts without a branch fail with code 2, the same error fetchReleasesPaginated uses.
     * Paged contexts such as Group, Search and Author have no branch here.
     */
    override suspend fun fetchReleases(context: ReleaseContext, userId: String?): Result<Unit> {
        return when (context) {
            is ReleaseContext.Actor -> fetchActorTopReleases(context.actorId, userId)
            is ReleaseContext.Related -> fetchRelatedReleases(context.releaseId, userId)
            is ReleaseContext.Recent -> fetchRecentReleases(userId)
            is ReleaseContext.Series -> fetchSeriesReleases(userId, context.seriesId, context.number)
            is ReleaseContext.Wishlist -> fetchWishlistReleases(userId)
            is ReleaseContext.Purchased -> fetchPurchasedReleases(userId, context.reportErrors)
            is ReleaseContext.Borrowed -> fetchBorrowedReleases(userId)
            is ReleaseContext.Reviewed -> fetchReviewedReleases(userId)
            is ReleaseContext.Finished -> fetchFinishedReleases(userId)
            is ReleaseContext.Favorite -> fetchFavoriteReleases(userId)
            else -> Result.Error(2, "No fetch operation available for the given ReleaseContext: $context", null)
        }
    }

    /**
     * Stores the release through fetchReleaseInternal and drops the DTO from the result.
     */
    override suspend fun fetchRelease(releaseId: String): Result<Unit> {
        return fetchReleaseInternal(releaseId).toUnitResult()
    }

    override suspend fun fetchReleaseAlternates(releaseId: String): Result<Unit> {
        val result: Result<List<ReleaseAlternateDto>> = ApiCall.execute(
            remoteSource.callHandler,
            { it.releases },
            { remoteSource.api.getReleaseAlternatesById(releaseId) }
        )
        if (result is Result.Success) {
            val alternates = result.data
            // For each alternate, the mapper is applied to the whole list together with that
            // alternate's id. Three alternates mean three mapper calls, each over all three DTOs.
            val entities = ArrayList<ReleaseAlternateEntity>()
            for (alternate in alternates) {
                @Suppress("UNCHECKED_CAST")
                entities.addAll(
                    BiListMapper(Mappers.releaseAlternate).invoke(alternates, alternate.id)
                        as Collection<ReleaseAlternateEntity>
                )
            }
            // A single entry has no alternates worth storing
            if (entities.size > 1) {
                // The stored alternates are replaced in one transaction, and only when more than
                // one entity was built.
                localSource.database.withTransaction {
                    localSource.releaseAlternateDao.replaceReleaseAlternates(entities)
                }
            }
        }
        return result.toUnitResult()
    }

    /**
     * Each stored row is turned into a ReleaseAlternate with AlternateTypeBuilder, on every
     * emission.
     */
    override fun observeReleaseAlternates(releaseId: String): Flow<List<ReleaseAlternate>> =
        localSource.releaseAlternateDao.observeReleaseAlternates(releaseId).map { it.map(AlternateTypeBuilder) }

    override suspend fun fetchReleaseCompoundData(releaseId: String, userId: String?): Result<Unit> {
        // The release is fetched and stored first. An error returns at once, before alternates or
        // access are requested.
        val result = fetchReleaseInternal(releaseId)
        val release = when (result) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        // Both requests start as async children of the current context and run at the same time.
        // The block returns only after both have finished.
        return withContext(coroutineContext) {
            val alternates = async { fetchReleaseAlternates(release.id) }
            val access = async { fetchReleaseAccess(listOf(release.id), userId) }
            // Errors are checked in the order alternates, then access. If both fail, the
            // alternates error is returned.
            listOf(alternates.await(), access.await()).firstOrNull { it is Result.Error } ?: Result.Success(Unit)
        }
    }
}
