/*
 * Runs paged search requests for actors, releases and series through ApiClient. Each fetch builds
 * a response handler from a mapper that takes the item list out of the collection DTO. It turns
 * offset and limit into a range for the given unit, and lets CommonApiCallHandler run the call
 * with that handler's transformer. search turns a page index into an offset, so page 2 with 20
 * items per page starts at offset 40. It rewraps a success as PagedResponse and passes errors
 * through unchanged.
 */
package search2

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory
import app.api.PagedResponse
import app.api.RangeFormatter
import app.mapping.AccessEntryFactory
import app.actions.ListMapper
import app.media.model.Actor
import app.media.model.Series
import app.model.Page
import app.result.Result
import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.ActorsCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.SeriesCollectionResultDto

class SearchRemoteDataSource(
    private val internalApiClient: ApiClient,
    private val executor: CommonApiCallHandler,
    private val paramsProvider: ImagePresets,
    private val dtoConverter: HeaderPaginationHandlerFactory,
    private val queryBuilder: RangeFormatter
) {
    suspend fun fetchActorsPaginated(query: String, offset: Int, limit: Int): Result<Page<List<Actor>>> {
        val handler = dtoConverter.create(
            ACTORS_MAPPER
        )
        // The unit name passed with the range is artists for this endpoint, while the other
        // fetches pass releases and series.
        val range = queryBuilder.formatRange(offset, limit, "artists")
        return executor.performApiCall(transformer = handler.getTransformer()) {
            // Actor images are requested with the Circle preset, while releases and series use
            // Card.
            internalApiClient.searchArtists(query, range, paramsProvider.formatSizes(ImagePresets.FeatureProperties.Circle))
        }
    }

    suspend fun fetchReleasesPaginated(query: String, offset: Int, limit: Int): Result<Page<List<ReleaseDto>>> {
        val handler = dtoConverter.create(RELEASES_MAPPER)
        val range = queryBuilder.formatRange(offset, limit, "releases")
        return executor.performApiCall(transformer = handler.getTransformer()) {
            internalApiClient.searchReleases(query, range, paramsProvider.formatSizes(ImagePresets.FeatureProperties.Card))

        }
    }

    suspend fun fetchSeriesPaginated(query: String, offset: Int, limit: Int): Result<Page<List<Series>>> {
        val handler = dtoConverter.create(
            SERIES_MAPPER
        )
        val range = queryBuilder.formatRange(offset, limit, "series")
        return executor.performApiCall(transformer = handler.getTransformer()) {
            internalApiClient.searchSeries(query, range, paramsProvider.formatSizes(ImagePresets.FeatureProperties.Card))
        }
    }

    /** The page [page] of [pageSize] releases matching [query]. */
    suspend fun search(query: String, page: Int, pageSize: Int): Result<PagedResponse<ReleaseDto>> =
        when (val result = fetchReleasesPaginated(query, page * pageSize, pageSize)) {
            is Result.Success -> Result.Success(PagedResponse(result.data.data, page, result.data.hasNextPage))
            is Result.Error -> result
        }

    /**
     * The mappers are built once and reused for every request: actor and series entries are
     * converted through ListMapper, while releases are returned as DTOs unchanged.
     */
    private companion object {
        val ACTORS_MAPPER: ((ActorsCollectionResultDto) -> List<Actor>) = {
            ListMapper(AccessEntryFactory.actorMapper).invoke(it.actors)
        }

        val SERIES_MAPPER: (SeriesCollectionResultDto) -> List<Series> = {
            ListMapper(AccessEntryFactory.seriesMapper).invoke(it.series)
        }

        val RELEASES_MAPPER: ((ReleasesCollectionResultDto) -> List<ReleaseDto>) = {
            it.releases
        }
    }
}
