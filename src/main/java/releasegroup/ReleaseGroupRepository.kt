package releasegroup

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.data.dao.ReleaseGroupDao
import app.database.entity.ReleaseGroupEntity
import app.error.NotFoundError
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.release2.ReleaseGroupRequest
import app.result.Result
import app.runtime2.ImagePresets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto

/**
 * Release groups and the user's collections: a group's name and description are kept in the
 * database; the releases last fetched for each request in memory. Releases are mapped with
 * [releaseMapper]. The user's own groups (bookshelves) are [BeatReleaseGroupRepository]'s.
 */
class ReleaseGroupRepository(
    private val api: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val imagePresets: ImagePresets,
    private val releaseMapper: (ReleaseDto) -> ReleaseBundle,
    dao: ReleaseGroupDao,
) {
    val source = GroupSource(dao)

    private val releasesByRequest = MutableStateFlow<Map<ReleaseGroupRequest, List<ReleaseBundle>>>(emptyMap())

    /** The stored groups. */
    class GroupSource(val dao: ReleaseGroupDao) {
        fun groupFlow(releaseGroupId: String): Flow<ReleaseGroupEntity?> = dao.observeReleaseGroup(releaseGroupId)

        /** The stored name of the group; null when it was never fetched. */
        suspend fun fetchGroupName(releaseGroupId: String): String? = groupFlow(releaseGroupId).first()?.name
    }

    /** The releases last fetched for [request], sorted by [sortType]; nothing until a fetch succeeded. */
    fun releases(request: ReleaseGroupRequest, sortType: LabelType): Flow<List<ReleaseBundle>> =
        releasesByRequest.mapNotNull { it[request] }.map { releases ->
            when (sortType) {
                LabelType.TITLE -> releases.sortedBy { it.release.title }
                LabelType.DATE_OF_PUBLICATION -> releases.sortedByDescending { it.release.releaseDate }
                else -> releases
            }
        }

    /** Fetches the group with its releases; a group the backend does not know fails with [NotFoundError]. */
    suspend fun fetchGroup(releaseGroupId: String): Result<Unit> {
        val sizes = imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        val result = callHandler.performApiCall(errorMapper = ::notFound, transformer = FetchReleaseGroupCoroutine(2, null) as suspend (SingleReleaseGroupResultDto) -> ReleaseGroupDto) {
            api.getReleaseGroup(releaseGroupId, sizes)
        }
        if (result !is Result.Success) return result as Result.Error
        val group = result.data
        source.dao.insertLocalUserReleaseGroup(ReleaseGroupEntity(0, group.id, group.name, group.description))
        store(ReleaseGroupRequest.ById(releaseGroupId), group.releases.orEmpty())
        return Result.Success(Unit)
    }

    /** Fetches the releases of a collection (or a group by alias). */
    suspend fun fetch(request: ReleaseGroupRequest): Result<Unit> {
        val sizes = imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        val result = callHandler.performApiCall(errorMapper = ::notFound, transformer = { it: ReleasesCollectionResultDto -> it.releases }) {
            api.listGroupReleases(request.alias, RangeFormatter().formatRange(0, PAGE_SIZE, "releases"), sizes, "")
        }
        if (result !is Result.Success) return result as Result.Error
        store(request, result.data)
        return Result.Success(Unit)
    }

    private fun store(request: ReleaseGroupRequest, releases: List<ReleaseDto>) {
        val bundles = releases.map(releaseMapper)
        releasesByRequest.update { it + (request to bundles) }
    }

    private fun notFound(response: retrofit2.Response<*>?, error: Throwable?) =
        if (response?.code() == 404) NotFoundError(404, response.message()) else null

    private companion object {
        const val PAGE_SIZE = 100
    }
}
