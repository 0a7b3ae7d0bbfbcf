package releasegroup

import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.bookshelf.BookshelfInteractor
import app.database.entity.ReleaseGroupEntity
import app.error.LoginRequired
import app.media.model.LabelType
import app.media.model.ReleaseGroupBundle
import app.media.model.ReleaseGroupMetaData
import app.media.model.ReleaseGroupResult
import app.result.Result
import app.result.toUnitResult
import app.domain.ReleaseContext
import app.domain.SelectionCriteria
import app.media.model.ReleaseBundle
import app.release.BeatReleaseRepository
import app.release2.ReleaseGroupRequest
import app.runtime2.ImagePresets
import app.flow.AppConfig
import app.store.SessionStore
import app.useractions.BaseChangeIdProvider
import app.useractions.UserActionsLocalDataSource
import app.user.UserIdFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.ReleaseGroupsCollectionResultDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto
import retrofit2.Response
import java.time.OffsetDateTime

/**
 * The signed-in user's release groups (bookshelves): each change goes to the backend through
 * [ReleaseGroupRemoteDataSource] and the first commit's requests, on top of the user's last change
 * id, and on success into the database through [ReleaseGroupLocalDataSource]. Also the release
 * group page's groups and collections: fetched, kept in the database and read back from there.
 */
class BeatReleaseGroupRepository(
    val localDataSource: ReleaseGroupLocalDataSource,
    val remoteDataSource: ReleaseGroupRemoteDataSource,
    private val callHandler: CommonApiCallHandler,
    private val sessions: SessionStore,
    private val baseChangeIdProvider: BaseChangeIdProvider,
    private val changeIds: UserActionsLocalDataSource,
    private val releases: BeatReleaseRepository,
) : BookshelfInteractor {

    /** What the first commit's release group loads read. */
    val store = ReleaseGroupStore(localDataSource.releaseGroupDao, localDataSource.database.imageDao(),
        localDataSource.database.apiClient(), localDataSource.database.actorDao())

    /**
     * The user's bookshelves as stored, with their release counts and the covers of their first
     * two releases (LoadUserReleaseGroupMetaDataCoroutine); empty while nobody is signed in.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeReleaseGroups(): Flow<List<ReleaseGroupMetaData>> = sessions.state().flow
        .map { it?.userId }.distinctUntilChanged()
        .flatMapLatest { userId -> flow<Any?> { LoadUserReleaseGroupMetaDataCoroutine(this@BeatReleaseGroupRepository, COVERS, emptyList()).collect(this, userId) } }
        .map { it as List<ReleaseGroupMetaData> }

    /** Fetches the user's bookshelves with their releases and stores them; nothing while nobody is signed in. */
    suspend fun fetchReleaseGroups(): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Success(Unit)
        val range = RangeFormatter().formatRange(0, PAGE_SIZE, "groups")
        @Suppress("UNCHECKED_CAST")
        val result = callHandler.performApiCall(transformer = ReleaseGroupsExtractor::invoke) {
            FetchUserReleaseGroupsCoroutine(remoteDataSource, userId)(range) as Response<ReleaseGroupsCollectionResultDto>
        }
        if (result is Result.Success) localDataSource.persistUserReleaseGroups(userId, result.data)
        return result.toUnitResult()
    }

    override suspend fun bookshelfIdOf(releaseId: String): String? {
        val userId = sessions.current()?.userId ?: return null
        return localDataSource.releaseGroupDao.observeUserReleaseGroups(userId).first()
            .firstOrNull { releaseId in localDataSource.releaseIds(userId, it.releaseGroupId) }?.releaseGroupId
    }

    override fun observeBookshelf(bookshelfId: String): Flow<ReleaseGroupEntity?> =
        localDataSource.releaseGroupDao.observeReleaseGroup(bookshelfId)

    /**
     * One of the user's bookshelves with its releases, in the order added or sorted by [sort]; null
     * while it is not stored. The releases are read from the database by LoadUserReleaseGroupCoroutine,
     * with their covers, actors and finished marks; those not stored yet are left out.
     */
    fun observeBookshelf(session: AppConfig, bookshelfId: String, sort: LabelType): Flow<ReleaseGroupBundle?> =
        session.map { it.ifEmpty { null } }.distinctUntilChanged().flatMapLatest { userId ->
            flow<Any?> { LoadUserReleaseGroupCoroutine(this@BeatReleaseGroupRepository, bookshelfId, sort, null, userId).collect(this) }
        }.map { it as ReleaseGroupBundle? }

    /** Fetches the releases of the stored bookshelf that BeatReleaseRepository has not stored yet, with the user's access. */
    suspend fun fetchBookshelfReleases(bookshelfId: String): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Success(Unit)
        localDataSource.releaseIds(userId, bookshelfId)
            .filter { releases.observeUserRelease(UserIdFlow(flowOf(userId)), it).first() == null }
            .forEach { id -> releases.fetchReleaseCompoundData(id, userId).let { if (it is Result.Error) return it } }
        return Result.Success(Unit)
    }

    /** The stored groups, as the release group page reads them. */
    val source get() = localDataSource

    /** The stored releases of [request]'s group or collection, sorted by [sortType]. */
    fun releases(request: ReleaseGroupRequest, sortType: LabelType): Flow<List<ReleaseBundle>> =
        releases.observeReleases(UserIdFlow(sessions.state().flow.map { it?.userId }), SelectionCriteria(contextOf(request), sortType))

    /** Fetches a group with its releases and stores them; a group the backend does not know fails with NotFoundError. */
    suspend fun fetchGroup(releaseGroupId: String): Result<Unit> {
        val result = remoteDataSource.fetchReleaseGroup(releaseGroupId)
        if (result is Result.Success) {
            result.data.releases.orEmpty().forEach { releases.localSource.saveRelease(it) }
            localDataSource.persistGroup(result.data)
        }
        return result.toUnitResult()
    }

    /** Fetches a collection: the wishlist as the release repository keeps it, others stored as a group under their alias. */
    suspend fun fetch(request: ReleaseGroupRequest): Result<Unit> {
        if (request == ReleaseGroupRequest.Wishlist) return releases.fetchReleases(ReleaseContext.Wishlist, sessions.current()?.userId)
        val sizes = remoteDataSource.localDataSource.formatSizes(ImagePresets.FeatureProperties.Card)
        val result = callHandler.performApiCall(transformer = { it: ReleasesCollectionResultDto -> it.releases }) {
            remoteDataSource.apiClient.listGroupReleases(request.alias, RangeFormatter().formatRange(0, PAGE_SIZE, "releases"), sizes, "")
        }
        if (result is Result.Success) {
            result.data.forEach { releases.localSource.saveRelease(it) }
            localDataSource.releaseGroupDao.replaceReleaseGroupReleases(request.alias, result.data.map { it.id })
        }
        return result.toUnitResult()
    }

    private fun contextOf(request: ReleaseGroupRequest) =
        if (request == ReleaseGroupRequest.Wishlist) ReleaseContext.Wishlist else ReleaseContext.Group(request.alias)

    /** Nothing waits in memory: each change is sent and stored as it is made. */
    suspend fun flush() = Unit

    override suspend fun addToNewBookshelf(name: String, releaseId: String): Result<Unit> = change { userId, base, now ->
        callHandler.performApiCall(transformer = CreateUserReleaseGroupCoroutine(3, null)
            as suspend (SingleReleaseGroupResultDto, Response<SingleReleaseGroupResultDto>) -> Pair<ReleaseGroupResult, ReleaseGroupDto>
        ) { createUserReleaseGroupRequest(remoteDataSource.apiClient, listOf(releaseId), name, base, now) }
            .onStored { localDataSource.persistUserReleaseGroup(userId, it.second); it.first }
    }

    override suspend fun addToBookshelf(bookshelfId: String, releaseId: String): Result<Unit> = change { _, base, now ->
        remoteDataSource.addReleaseToReleaseGroup(bookshelfId, releaseId, base, now)
            .onStored { localDataSource.addRelease(bookshelfId, releaseId); it }
    }

    suspend fun removeFromBookshelf(bookshelfId: String, releaseId: String): Result<Unit> = change { _, base, now ->
        remoteDataSource.deleteReleaseFromReleaseGroup(bookshelfId, releaseId, base, now)
            .onStored { localDataSource.removeRelease(bookshelfId, releaseId); it }
    }

    /** Renames the bookshelf; its releases go along unchanged, as the patch carries them all. */
    @Suppress("UNCHECKED_CAST")
    suspend fun renameBookshelf(bookshelfId: String, name: String): Result<Unit> = change { userId, base, now ->
        val ids = localDataSource.releaseIds(userId, bookshelfId)
        callHandler.performApiCall(transformer = UpdateReleaseGroupCoroutine(3, null)
            as suspend (SingleReleaseGroupPatchDto, Response<SingleReleaseGroupPatchDto>) -> Pair<ReleaseGroupResult, ReleaseGroupPatchDto>
        ) { UpdateReleaseGroupCoroutine2(remoteDataSource, bookshelfId, ids, name, base, now)() as Response<SingleReleaseGroupPatchDto> }
            .onStored { localDataSource.releaseGroupDao.updateReleaseGroupName(bookshelfId, name); it.first }
    }

    suspend fun deleteBookshelf(bookshelfId: String): Result<Unit> = change { userId, base, now ->
        callHandler.performApiCall(transformer = DeleteUserReleaseGroupCoroutine(3, null) as suspend (Unit, Response<Unit>) -> ReleaseGroupResult) {
            deleteUserReleaseGroupRequest(remoteDataSource.apiClient, bookshelfId, base, now)
        }.onStored { localDataSource.deleteUserReleaseGroup(userId, bookshelfId); it }
    }

    /**
     * Runs one change of the signed-in user on top of their last change id; the change id the
     * backend answers with becomes the base of the next change.
     */
    private suspend fun change(request: suspend (userId: String, base: Long, now: OffsetDateTime) -> Result<ReleaseGroupResult>): Result<Unit> {
        val userId = sessions.current()?.userId ?: return Result.Error(LoginRequired())
        val base = baseChangeIdProvider(userId)
        if (base !is Result.Success) return base.toUnitResult()
        val result = request(userId, base.data.value, OffsetDateTime.now())
        if (result is Result.Success) changeIds.saveBaseChangeId(userId, result.data)
        return result.toUnitResult()
    }

    private suspend fun <T> Result<T>.onStored(store: suspend (T) -> ReleaseGroupResult): Result<ReleaseGroupResult> = when (this) {
        is Result.Success -> Result.Success(store(data))
        is Result.Error -> this
    }

    private companion object {
        const val PAGE_SIZE = 100
        /** A shelf shows the covers of its first two releases (ReleaseGroupCoverView). */
        const val COVERS = 2
    }
}
