package app.search

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.RangeFormatter
import app.data.dao.SearchQueryDao
import app.flow.AppConfig
import app.mapping.ActorMapper
import app.mapping.ReleaseDetailBuilder
import app.media.model.Actor
import app.media.model.ReleaseBundle
import app.media.model.SearchDataBundle
import app.media.model.Series
import app.model.Page
import app.result.Result
import app.runtime2.ImagePresets
import app.runtime2.WidthFilter
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import no.rensavo.data.common.model.dto.ActorsCollectionResultDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.SeriesCollectionResultDto
import retrofit2.Response
import search2.LoadQueriesCoroutine

/**
 * The search over the backend: the first [PAGE_SIZE] releases, artists and series matching the
 * query (`GET releases|artists|series?query`, paged by the Range header), and the recent queries
 * of the signed-in user, newest first.
 */
class BeatSearchSource(
    private val api: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val imagePresets: ImagePresets,
    private val queries: SearchQueryDao,
    private val rangeFormatter: RangeFormatter = RangeFormatter(),
) : SearchSource {

    /**
     * The user's recent queries through the first commit's LoadQueriesCoroutine; nobody signed in
     * (an empty id) has none, and a user change switches the list.
     */
    override fun suggestions(session: AppConfig): Flow<List<String>> = session.flatMapLatest { userId ->
        flow { LoadQueriesCoroutine(this, userId.ifEmpty { null }, emptyList(), lazyOf(queries)) }
    }

    /**
     * One bundle once every asked type has its first page, fetched side by side; a type not asked
     * stays null. Any failure is the result, the releases' first, then the artists', then the series'.
     */
    override fun search(session: AppConfig, query: String, types: List<SearchType>): Flow<Result<SearchDataBundle>> = flow {
        val bundle = coroutineScope {
            val releases = async { if (SearchType.RELEASE in types) releases(query) else null }
            val artists = async { if (SearchType.ACTOR in types) artists(query) else null }
            val series = async { if (SearchType.SERIES in types) series(query) else null }
            bundle(releases.await(), artists.await(), series.await())
        }
        emit(bundle)
    }

    private suspend fun releases(query: String) = firstPage("releases", { dto: ReleasesCollectionResultDto ->
        dto.releases.map { ReleaseDetailBuilder(it, null) }
    }) { api.searchReleases(query, it, imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)) }

    private suspend fun artists(query: String) = firstPage("artists", { dto: ActorsCollectionResultDto ->
        dto.actors.map(ActorMapper)
    }) { api.searchArtists(query, it, imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle)) }

    private suspend fun series(query: String) = firstPage("series", { dto: SeriesCollectionResultDto ->
        dto.series.map { Series(it.id, it.name, it.description, it.image?.let(WidthFilter()::filterWidths)) }
    }) { api.searchSeries(query, it, imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)) }

    /** Page 0 of [unit], [PAGE_SIZE] long, as [call] fetches it for a Range header. */
    private suspend fun <T : Any, R : Any> firstPage(unit: String, mapper: (T) -> List<R>, call: suspend (range: String) -> Response<T>) =
        callHandler.performApiCall(transformer = HeaderPaginationHandler(mapper).getTransformer()) {
            call(rangeFormatter.formatRange(0, PAGE_SIZE, unit))
        }

    private fun bundle(releases: Result<Page<List<ReleaseBundle>>>?, artists: Result<Page<List<Actor>>>?, series: Result<Page<List<Series>>>?): Result<SearchDataBundle> {
        listOfNotNull(releases, artists, series).filterIsInstance<Result.Error>().firstOrNull()?.let { return it }
        return Result.Success(SearchDataBundle((releases as? Result.Success)?.data, (artists as? Result.Success)?.data, (series as? Result.Success)?.data))
    }

    companion object {
        /** How many of each kind the search screen lists; "see all" opens the rest. */
        const val PAGE_SIZE = 5
    }
}

