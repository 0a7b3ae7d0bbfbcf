package app.release

import app.api.RangeFormatter
import app.error.LoginRequired
import app.flow.AppConfig
import app.mapping.ContributorPairMapper
import app.mapping.FeatureMapper
import app.mapping.ReleaseDetailBuilder
import app.media.model.LabelType
import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.media.model.ReleaseFeature
import app.media.model.ReleaseType
import app.recent.RecentReleaseFilter
import app.release2.ReleaseApi
import app.release2.ReleaseCategory
import app.release2.ReleaseQuery
import app.release2.ReleaseRepository
import app.release2.ReleaseRequest
import app.result.Result
import app.result.toUnitResult
import app.runtime2.ImagePresets
import app.store.SessionStore
import app.user.UserIdFlow
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.ChargeBodyDto
import app.rating.source.EditReleaseRatingLambda
import app.rating.source.RateReleaseLambda
import app.rating.source.RatingLocalDataSource
import app.rating.source.RatingRemoteDataSource
import app.rating.source.ReplaceLocalReleaseRatingLambda
import app.rating.source.ReplaceUserReleaseRatingLambda
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.SingleRatingResultDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseIdDto
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import retrofit2.Response

/**
 * The releases and the user's lists: fetches go to the backend through [remoteSource], what they
 * get is kept in memory for the app's lifetime (releases by id, list members by user and list) and
 * the observes read it. An empty or null user id is nobody signed in. List changes are applied
 * locally first, then sent with the last change id the backend reported (X-Base-Change).
 */
class ReleaseRepositoryImpl(
    val remoteSource: ReleaseRemoteDataSource,
    private val sessions: SessionStore,
    private val ratings: RatingRemoteDataSource,
    private val ratingStore: RatingLocalDataSource,
    /** The first commit's local source; a fetched release is kept in the database through it. */
    private val localSource: ReleaseLocalDataSource,
    /** The first commit's repository: one release is fetched, observed and changed through it. */
    private val beat: BeatReleaseRepository,
) : ReleaseRepository, ReleaseApi {

    private val releases = MutableStateFlow<Map<String, ReleaseBundle>>(emptyMap())

    /** Release ids by "userId/list"; the pages fetched by request, in order, under [PAGED]. */
    private val lists = MutableStateFlow<Map<String, List<String>>>(emptyMap())

    /** The last change id the backend reported; mutations send it as their base. */
    @Volatile
    private var baseChange = 0L

    private val api get() = remoteSource.api
    private val callHandler get() = remoteSource.callHandler

    private fun sizes() = remoteSource.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)

    private fun currentUserFlow(): Flow<String?> = sessions.state().flow.map { it?.userId }.distinctUntilChanged()

    private fun key(userId: String, list: String) = "$userId/$list"

    /**
     * The releases of a list are also kept in Room with the user's access to them, as
     * BeatReleaseRepository keeps its lists, so a release reads back from there (player, page)
     * whichever list brought it.
     */
    private suspend fun store(listKey: String?, dtos: List<ReleaseDto>, append: Boolean = false, userId: String? = null) {
        dtos.forEach { localSource.saveRelease(it) }
        if (dtos.isNotEmpty() && !userId.isNullOrEmpty()) beat.fetchReleaseAccess(dtos.map { it.id }, userId)
        val bundles = dtos.map { ReleaseDetailBuilder(it, null) }
        // The features fetched with a release stay when a list brings the release again.
        releases.update { r -> r + bundles.associate { b -> b.release.id to (r[b.release.id]?.let { o -> b.copy(features = o.features, hasOfflineAccess = o.hasOfflineAccess, hasPreviewAccess = o.hasPreviewAccess, isPurchasable = o.isPurchasable) } ?: b) } }
        if (listKey != null) lists.update { it + (listKey to ((if (append) it[listKey].orEmpty() else emptyList()) + bundles.map { b -> b.release.id })) }
    }

    private fun changeList(listKey: String, releaseId: String, add: Boolean) =
        lists.update { it + (listKey to (it[listKey].orEmpty() - releaseId + if (add) listOf(releaseId) else emptyList())) }

    private fun <T> noteChange(response: Response<T>) {
        response.headers()["X-Base-Change"]?.toLongOrNull()?.let { baseChange = it }
    }

    /**
     * Fetches the whole list [list] (an alias the backend keeps per user) into "userId/list". All
     * pages are collected before anything is stored, so a failure on any page leaves the stored
     * list as it was.
     */
    private suspend fun fetchList(userId: String, list: String): Result<Unit> {
        val all = ArrayList<ReleaseDto>()
        do {
            val range = range(all.size, PAGE_SIZE)
            val result = callHandler.performApiCall(transformer = { dto: ReleasesCollectionResultDto, response: Response<ReleasesCollectionResultDto> ->
                dto.releases to (response.headers()["Content-Range"]?.let(::hasMore) ?: false)
            }) {
                when (list) {
                    FAVOURITES -> api.listUserFavouriteReleases(userId, range, sizes())
                    REVIEWED -> api.listRatedReleases(userId, range, sizes())
                    else -> api.listGroupReleases(list, range, sizes(), "")
                }
            }
            if (result !is Result.Success) return result.toUnitResult()
            all += result.data.first
        } while (result.data.second && result.data.first.isNotEmpty())
        store(key(userId, list), all, userId = userId)
        return Result.Success(Unit)
    }

    private fun range(offset: Int, limit: Int) = RangeFormatter().formatRange(offset, limit, "releases")

    /**
     * Adds or removes [releaseId] in the list [list] kept here for the list screens; the change
     * itself goes through BeatReleaseRepository ([change]), which keeps it in Room and sends it.
     */
    private suspend fun updateList(userId: String?, list: String, releaseId: String, add: Boolean, change: suspend () -> Result<Unit>): Result<Unit> {
        if (userId.isNullOrEmpty()) return Result.Error(LoginRequired())
        changeList(key(userId, list), releaseId, add)
        return change()
    }

    /** A change request; the change id it reports becomes the base of the next one. */
    private suspend fun <T : Any> mutate(call: suspend () -> Response<T>): Result<Unit> =
        callHandler.performApiCall(transformer = { _: T, response: Response<T> -> noteChange(response) }, call = call)

    /** The stored releases of [listKey] selected by [query] (recent filter, series grouping) and sorted. */
    private fun observeList(listKey: Flow<String?>, query: ReleaseQuery): Flow<List<ReleaseBundle>> =
        listKey.flatMapLatest { k ->
            if (k == null) flowOf(emptyList()) else combine(lists, releases) { l, r ->
                select(l[k].orEmpty().mapNotNull(r::get), query)
            }
        }.distinctUntilChanged()

    private fun select(items: List<ReleaseBundle>, query: ReleaseQuery): List<ReleaseBundle> {
        var result = when (query.recent) {
            RecentReleaseFilter.Books, is RecentReleaseFilter.FreshBooks -> items.filter { it.release.type == ReleaseType.E_BOOK }
            RecentReleaseFilter.Audio, RecentReleaseFilter.FreshMusic -> items.filter { it.release.type == ReleaseType.AUDIO_BOOK }
            RecentReleaseFilter.Series -> items.filter { it.seriesEntry != null }
            else -> items
        }
        if (query.groupBySeries) result = result.distinctBy { it.seriesEntry?.id ?: it.release.id }
        return sort(result, query.sort)
    }

    private fun sort(items: List<ReleaseBundle>, sort: LabelType) = when (sort) {
        LabelType.TITLE -> items.sortedWith(ReleaseTitleComparator<ReleaseBundle>())
        LabelType.AUTHOR_NAME -> items.sortedWith(ReleaseLabelComparator<ReleaseBundle>())
        LabelType.DATE_OF_PUBLICATION -> items.sortedWith(ReleaseDescendingComparator<ReleaseBundle>())
        else -> items
    }

    private fun listAlias(category: ReleaseCategory?): String? = when (category) {
        ReleaseCategory.Recent -> "played"
        ReleaseCategory.Favorites -> FAVOURITES
        ReleaseCategory.Borrowed -> "borrowed"
        ReleaseCategory.Purchased -> "purchased"
        ReleaseCategory.Finished -> "finished"
        ReleaseCategory.Reviewed -> REVIEWED
        ReleaseCategory.Downloaded -> "downloaded"
        null -> null
    }

    /** The list [query] names for the user; with neither category nor recent filter, the fetched pages. */
    private fun listName(query: ReleaseQuery) = listAlias(query.category) ?: if (query.recent != null) "played" else null

    // --- ReleaseRepository ---

    /**
     * The release with its alternates and the signed-in user's access, kept in Room by
     * BeatReleaseRepository; its purchase feature (not among the access types the repository asks
     * for) is stored beside them for the user, so Buy shows while it is not restricted.
     */
    override suspend fun fetchRelease(id: String): Result<Unit> {
        val userId = sessions.current()?.userId
        val result = beat.fetchReleaseCompoundData(id, userId)
        if (result is Result.Success) runCatching { api.getReleaseAccess(id, listOf("purchase")).body() }.getOrNull()?.let {
            localSource.releaseFeatureDao.replaceReleaseAccess(userId, listOf(id), it, listOf("purchase"), emptyList())
        }
        return result
    }

    override fun observePlaylistTracks(artist: AppConfig, query: ReleaseQuery) = observeNowPlaying(artist, query)

    /**
     * Pages are [limit] long. Page 0 of any request replaces the fetched pages, so the list shows
     * the request fetched last; later pages append to it.
     */
    override suspend fun fetchTrackPage(request: ReleaseRequest, page: Int, limit: Int, auth: String): Result<PageMetadata> {
        val range = range(page * limit, limit)
        val result = callHandler.performApiCall(transformer = { dto: ReleasesCollectionResultDto, response: Response<ReleasesCollectionResultDto> ->
            dto.releases to (response.headers()["Content-Range"]?.let(::hasMore) ?: (dto.releases.size >= limit))
        }) {
            when (request) {
                is ReleaseRequest.ReleaseGroupRequest -> api.listReleasesByReleaseGroup(request.releaseGroupId, sizes(), range)
                is ReleaseRequest.NorleRelRequest -> api.listReleasesByNorleRel(request.groupId, sizes(), range)
                is ReleaseRequest.SearchRequest -> api.searchReleases(request.query, range, sizes())
                is ReleaseRequest.SeriesRequest -> api.listReleasesBySeries(request.seriesId, request.number?.toString().orEmpty(), sizes(), range)
                is ReleaseRequest.Related -> api.listRelatedReleases(request.releaseId, sizes())
            }
        }
        return when (result) {
            is Result.Success -> {
                store(PAGED, result.data.first, append = page > 0, userId = auth)
                Result.Success(PageMetadata(page, result.data.second))
            }
            is Result.Error -> result
        }
    }

    /** "releases 0-19/42": more follow when the last index is below the total less one. */
    private fun hasMore(contentRange: String): Boolean? {
        val match = Regex("""(\d+)-(\d+)/(\d+)""").find(contentRange) ?: return null
        val (_, last, total) = match.destructured
        return last.toInt() + 1 < total.toInt()
    }

    override suspend fun fetchUserInfo(auth: String): String? {
        if (auth.isEmpty()) return null
        fetchList(auth, "played")
        return lists.value[key(auth, "played")]?.firstOrNull()
    }

    override suspend fun fetchTrackInfo(releaseId: String): ReleaseType? {
        localSource.getReleaseType(releaseId)?.let { return it }
        fetchRelease(releaseId)
        return localSource.getReleaseType(releaseId)
    }

    /** The stored release as BeatReleaseRepository reads it from Room; an empty id is nobody signed in. */
    override fun observeUserRelease(userIds: AppConfig, releaseId: String): Flow<ReleaseBundle?> =
        beat.observeUserRelease(UserIdFlow(userIds.map { it.ifEmpty { null } }), releaseId).distinctUntilChanged()

    override fun observeFinishedReleases(sort: LabelType) =
        observeList(currentUserFlow().map { it?.let { u -> key(u, "finished") } }, ReleaseQuery(ReleaseCategory.Finished, sort))

    override suspend fun fetchFinishedReleases(): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Error(LoginRequired())
        return fetchList(userId, "finished")
    }

    override suspend fun markReleaseAsFinished(releaseId: String, userId: String?): Result<Unit> =
        updateList(userId, "finished", releaseId, true) { beat.markReleaseAsFinished(releaseId, userId) }

    override suspend fun removeReleaseFromFinished(releaseId: String): Result<Unit> =
        sessions.current()?.userId.let { userId -> updateList(userId, "finished", releaseId, false) { beat.markReleaseAsUnfinished(releaseId, userId) } }

    /**
     * A signed-out user fails before any network call. After a successful charge the release
     * leaves the local wishlist and joins the purchased list; a failed one keeps it on the
     * wishlist.
     */
    override suspend fun purchaseRelease(releaseId: String): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Error(LoginRequired())
        val result = beat.purchaseRelease(releaseId, userId)
        if (result is Result.Success) {
            changeList(key(userId, WISHLIST), releaseId, false)
            changeList(key(userId, "purchased"), releaseId, true)
        }
        return result
    }

    override suspend fun resolveIsbn(isbn: Isbn): Result<String> =
        callHandler.performApiCall(transformer = { it: no.rensavo.data.common.model.dto.SingleReleaseResultDto -> it.release.id }) {
            api.getReleaseByIsbn(isbn.value)
        }

    override suspend fun fetchWishlistReleases(userId: String?): Result<Unit> =
        if (userId.isNullOrEmpty()) Result.Error(LoginRequired()) else fetchList(userId, WISHLIST)

    override fun observeWishlistReleases(sort: LabelType) =
        observeList(currentUserFlow().map { it?.let { u -> key(u, WISHLIST) } }, ReleaseQuery(sort = sort))

    override suspend fun addReleaseToWishlist(releaseId: String, userId: String?): Result<Unit> =
        updateList(userId, WISHLIST, releaseId, true) { beat.addReleaseToWishlist(releaseId, userId) }

    /** Local delete, then the remote removal; the local delete stays when the removal fails. */
    override suspend fun removeReleaseFromWishlist(releaseId: String, userId: String?): Result<Unit> =
        updateList(userId, WISHLIST, releaseId, false) { beat.removeReleaseFromWishlist(releaseId, userId) }

    // --- ReleaseApi ---

    override suspend fun getRelease(releaseId: String) = fetchRelease(releaseId)

    /** With the signed-in user's marks (wishlist, favourite, finished) and the average rating the local source keeps. */
    override fun observeRelease(releaseId: String): Flow<ReleaseBundle?> =
        beat.observeUserRelease(UserIdFlow(currentUserFlow()), releaseId).distinctUntilChanged()

    /**
     * Sent with the first commit's rating calls; what the backend keeps is then stored for the
     * signed-in user (user_release_rating), replacing one kept locally under the release's id.
     */
    override suspend fun addRating(rating: Int, review: String, releaseId: String): Result<Unit> {
        val userId = sessions.current()?.userId
        if (userId.isNullOrEmpty()) return Result.Error(LoginRequired())
        return storeRating { RateReleaseLambda(ratings, releaseId, rating, review, baseChange, OffsetDateTime.now())() }
            .also { if (it is Result.Success) ReplaceLocalReleaseRatingLambda(ratingStore, userId, it.data, releaseId)() }
            .toUnitResult()
    }

    override suspend fun editRating(rating: Int, ratingId: String, review: String, releaseId: String): Result<Unit> {
        val userId = sessions.current()?.userId
        if (userId.isNullOrEmpty()) return Result.Error(LoginRequired())
        return storeRating { EditReleaseRatingLambda(ratings, ratingId, rating, review, baseChange, OffsetDateTime.now())() }
            .also { if (it is Result.Success) ReplaceUserReleaseRatingLambda(ratingStore, userId, it.data)() }
            .toUnitResult()
    }

    private suspend fun storeRating(call: suspend () -> Response<SingleRatingResultDto>): Result<RatingDto> =
        callHandler.performApiCall(transformer = { dto: SingleRatingResultDto, response: Response<SingleRatingResultDto> ->
            noteChange(response)
            dto.rating
        }, call = call)

    /** Downloads are kept on the device and pages are fetched by request, so those have nothing to fetch here. */
    override suspend fun followUser(query: ReleaseQuery, userId: String): Result<Unit> {
        val list = listName(query)
        return when {
            list == null || list == "downloaded" -> Result.Success(Unit)
            userId.isEmpty() -> Result.Error(LoginRequired())
            else -> fetchList(userId, list)
        }
    }

    override suspend fun updatePlaylist(releaseId: String, userId: String) =
        updateList(userId, FAVOURITES, releaseId, true) { beat.updateReleaseFavoriteStatus(true, releaseId, userId) }

    override suspend fun renamePlaylist(releaseId: String, userId: String) =
        updateList(userId, FAVOURITES, releaseId, false) { beat.updateReleaseFavoriteStatus(false, releaseId, userId) }

    override fun observeNowPlaying(session: Flow<String>, options: ReleaseQuery): Flow<List<ReleaseBundle>> =
        observeList(session.map { user -> listName(options)?.let { key(user, it) } ?: PAGED }, options)

    override fun observeReleaseCount(session: Flow<String>, options: ReleaseQuery): Flow<Int> =
        observeNowPlaying(session, options).map { it.size }.distinctUntilChanged()

    private companion object {
        const val PAGE_SIZE = 100
        const val WISHLIST = "wishlist"
        const val FAVOURITES = "favourites"
        const val REVIEWED = "reviewed"
        const val PAGED = "pages"
    }
}
