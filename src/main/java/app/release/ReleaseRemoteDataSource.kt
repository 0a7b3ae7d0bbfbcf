package app.release

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.api.PagedResponse
import app.media.model.ReleaseType
import app.result.Result
import no.rensavo.data.common.model.dto.ChargeBodyDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import releasedata.ReleaseAvailability
import retrofit2.Response
import app.media.model.ReleaseGroupResult
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import java.time.OffsetDateTime
import app.runtime2.ImagePresets
import kotlinx.coroutines.CoroutineDispatcher
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SingleReleaseResultDto

/**
 * Releases from the API: calls go through callHandler, covers are asked for at the image preset
 * widths.
 */
class ReleaseRemoteDataSource(
    val api: ApiClient,
    val callHandler: CommonApiCallHandler,
    val imagePresets: ImagePresets,
    val rangeFormatter: RangeFormatter,
    val dispatcher: CoroutineDispatcher,
) {
    /** The same client, under the name the mutation calls use. */
    val beatApi: ApiClient get() = api

    /** A release with its covers at the detail widths; tracks are embedded only when asked. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRelease(releaseId: String, withTracks: Boolean = false): Result<ReleaseDto> =
        callHandler.performApiCall(
            transformer = FetchReleaseContinuation(2, null) as suspend (SingleReleaseResultDto) -> ReleaseDto
        ) {
            api.getRelease(
                releaseId,
                imagePresets.formatSizes(ImagePresets.FeatureProperties.MediaDetail),
                if (withTracks) "tracks" else ""
            )
        }

    /** Those of [releaseIds] (comma-separated) that the group holds, in the server's order. */
    suspend fun fetchReleaseIds(groupAlias: String, releaseIds: String): Result<List<String>> =
        callHandler.performApiCall(transformer = { dto -> dto.releasesIds.map { it.id } }) {
            api.listReleaseIdsInGroup(groupAlias, releaseIds)
        }

    /** Sends the release's favourite state on the user's change id; gives the change id the answer carries. */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateFavoriteStatus(releaseId: String, isFavorite: Boolean, changeId: Long, timestamp: OffsetDateTime): Result<ReleaseGroupResult?> =
        callHandler.performApiCall(transformer = UpdateReleaseFavoriteStatusOperation(3, null) as suspend (Unit, Response<Unit>) -> ReleaseGroupResult?) {
            api.updateRelease(releaseId, ReleaseMutationDto(isFavorite), changeId, app.util.DateFormats.format(timestamp))
        }

    /** Charges the user's credits for the release. */
    suspend fun purchaseRelease(releaseId: String): Result<Unit> =
        callHandler.performApiCall(transformer = { _: okhttp3.ResponseBody -> }) {
            api.createCharge(ChargeBodyDto("purchase", "release", releaseId, 0, "app"))
        }

    /**
     * All pages of a list, [PAGE_SIZE] at a time, asked for by range; collected before anything is
     * returned, so a failed page fails the whole list.
     */
    suspend fun fetchAllPages(call: suspend (String) -> Response<ReleasesCollectionResultDto>): Result<List<ReleaseDto>> {
        val all = ArrayList<ReleaseDto>()
        var page = 0
        while (true) {
            when (val result = fetchPage(page++, PAGE_SIZE, call)) {
                is Result.Success -> {
                    all += result.data.items
                    if (!result.data.hasNextPage || result.data.items.isEmpty()) return Result.Success(all)
                }
                is Result.Error -> return result
            }
        }
    }

    /** The page [page] of [pageSize] releases; another follows while the Content-Range total lies beyond it. */
    suspend fun fetchPage(page: Int, pageSize: Int, call: suspend (String) -> Response<ReleasesCollectionResultDto>): Result<PagedResponse<ReleaseDto>> =
        callHandler.performApiCall(transformer = { dto: ReleasesCollectionResultDto, response: Response<ReleasesCollectionResultDto> ->
            val total = response.headers()["Content-Range"]?.substringAfterLast('/')?.toIntOrNull()
            PagedResponse(dto.releases, page, total?.let { (page + 1) * pageSize < it } ?: (dto.releases.size >= pageSize))
        }) { call(rangeFormatter.formatRange(page * pageSize, pageSize, "releases")) }

    suspend fun fetchSeriesReleasesPage(seriesId: String, page: Int, pageSize: Int) =
        fetchPage(page, pageSize) { range -> api.getSeriesReleases(seriesId, range) }

    /** The series' releases; with a [number], only that part. */
    suspend fun fetchSeriesReleases(seriesId: String, number: Int?): Result<List<ReleaseDto>> =
        when (val result = fetchAllPages { range -> api.getSeriesReleases(seriesId, range) }) {
            is Result.Success -> Result.Success(result.data.filter { number == null || it.series?.releaseNumber == number })
            is Result.Error -> result
        }

    /**
     * The release after the [position]th of the release's series, when one of [type] is there;
     * Unavailable when the series has none after it.
     */
    suspend fun fetchNextReleaseAvailability(releaseId: String, position: Int, type: ReleaseType): Result<ReleaseAvailability> {
        val release = when (val result = fetchRelease(releaseId)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        val seriesId = release.series?.id ?: return Result.Success(ReleaseAvailability.Unavailable)
        return when (val result = fetchSeriesReleases(seriesId, null)) {
            is Result.Success -> Result.Success(result.data.drop(position + 1).firstOrNull { app.mapping.ProductTypeParser(it.type) == type }
                ?.let { ReleaseAvailability.Available(it) } ?: ReleaseAvailability.Unavailable)
            is Result.Error -> result
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
