package search2

import app.api.ListJoinerImpl
import app.cache.ActorCache
import app.cache.SeriesCache
import app.database.entity.SearchQueryEntity
import app.downloads.DownloadLocalDataSource
import app.error.DataSourceError
import app.flow.AppConfig
import app.mapping.searchPageMapper
import app.mapping.searchQueryEntityMapper
import app.media.model.SearchDataBundle
import app.model.SearchPage
import app.progress.DownloadProgressSource
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.result.getOrHandle
import app.result.map
import app.search.SearchRepository
import app.search.SearchType
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Implementation of [SearchRepository].
 */

class BeatSearchRepository(
    private val codecString: CodecString,
    private val remoteDataSource: SearchRemoteDataSource,
    private val localDataSource: DownloadLocalDataSource,
    private val releasesLocalDataSource: ReleaseLocalDataSource,
    private val releaseRemoteDataSource: ReleaseRemoteDataSource,
    private val downloadProgressDispatcher: DownloadProgressSource,
    private val stringMapper: ListJoinerImpl, // String mapper
    private val seriesFlow: SeriesCache, // Inject series cache manager
    private val actorFlow: ActorCache, // Inject actor cache manager
) : SearchRepository {

    /**
     * Wraps a DataSourceError so it can be thrown out of getOrHandle and recovered in search's
     * catch block.
     */
    class SearchException(val error: DataSourceError) : Exception(error.message)


    /**
     * Failures from the server are dropped. Local releases are updated only on success, with both
     * the sent and the accepted ids.
     */
    private suspend fun notifyServerOfDownloadedBatch(
        userId: String?,
        sentIds: List<String>
    ) {
        // Don't notify if there is no user
        if (userId == null) return

        val idsString = stringMapper.joinItems(sentIds)


        when (val res = releaseRemoteDataSource.sendReleaseStatus("finished", idsString)) {
            is Result.Success -> {
                val acceptedIds = res.data

                // Update database
                releasesLocalDataSource.persistFinishedReleases(
                    sentIds = sentIds,
                    acceptedIds = acceptedIds,
                    userId = userId,
                )
            }

            is Result.Error -> Unit
        }
    }

    override fun search(
        flowContext: AppConfig,
        query: String,
        types: List<SearchType>
    ): Flow<Result<SearchDataBundle>> {

        val releasesFlow =
            if (types.contains(SearchType.RELEASE)) {
                flow {
                    emit(remoteDataSource.fetchReleases(query, page = 0, size = 5))
                }.flatMapLatest { res ->
                    when (res) {
                        is Result.Success -> {
                            val rawPage = res.data
                            val ids = rawPage.items.map { it.id }

                            // Report finished downloads before observing the local release state
                            notifyServerOfDownloadedBatch(flowContext.first(), ids)

                            // The three local flows' values are ignored. They only re-emit the
                            // same page whenever download statuses, progress or stored releases
                            // change, and nothing is emitted until each has emitted once.
                            combine(
                                localDataSource.loadReleasesDownloadStatuses(flowContext, ids),
                                downloadProgressDispatcher.observe(),
                                releasesLocalDataSource.loadReleasesByIds(flowContext, ids)
                            ) { _, _, _ ->
                                Result.Success(rawPage)
                            }
                        }

                        is Result.Error -> flowOf(Result.Error(res.error))
                    }
                }
            } else flowOf(null)


        val actorsRes =
            if (types.contains(SearchType.ACTOR))
                flow { emit(remoteDataSource.fetchActors(query, page = 0, size = 5)) }
            else flowOf(null)

        val seriesRes =
            if (types.contains(SearchType.SERIES))
                flow { emit(remoteDataSource.fetchSeries(query, page = 0, size = 5)) }
            else flowOf(null)


        // combine waits for every source to emit once. Types that were not requested use
        // flowOf(null) so they never block the bundle and end up as null fields.
        return combine(
            releasesFlow,
            actorsRes,
            seriesRes
        ) { r, a, s ->
            try {
                coroutineContext.ensureActive()
                Result.Success(
                    SearchDataBundle(
                        releases = r?.getOrHandle { SearchException(it) },
                        actors = a?.getOrHandle { SearchException(it) },
                        series = s?.getOrHandle { SearchException(it) }
                    )
                )
            } catch (e: Throwable) {
                // A SearchException keeps the data source's own error. Any other throwable is
                // reported with a generic message.
                if (e is SearchException) Result.Error(e.error)
                else Result.Error("Unable to load search results data", e)
            }
        }


    }

    override fun observeSearchHistory(flowContext: AppConfig): Flow<List<SearchQueryEntity>> {
        // flatMapLatest switches to the new user's history whenever the id changes, and a null
        // user gives an empty list.
        return flowContext.flatMapLatest { userId ->
            if (userId == null) flowOf(emptyList())
            else codecString.value.observeQueries(userId)
        }
    }

    override suspend fun storeQuery(userId: String?, query: String) {
        // Queries are not stored without a user.
        if (userId == null) return
        val entry = searchQueryEntityMapper.transform(query, userId)
        codecString.value.insert(entry)
    }

    /** Returns the state of the actor cache **/
    override fun observe(): StateFlow<Unit> {
        return actorFlow.state
    }

    /** Returns the state of the series cache **/
    override fun observeSeries(): StateFlow<Unit> {
        return seriesFlow.state
    }


    override suspend fun fetchSeriesPaginated(
        query: String,
        page: Int,
        size: Int
    ): Result<SearchPage> {
        val res = remoteDataSource.fetchSeries(query, page, size)

        // Update Mapping Cache
        when (res) {
            is Result.Success -> {
                // The cache is updated only on success. Errors pass through unchanged.
                seriesFlow.update(res.data.items)
            }

            is Result.Error -> Unit
        }

        // Convert Raw to UI SearchPage
        return res.map(searchPageMapper)
    }

    override suspend fun fetchActorsPaginated(
        query: String,
        page: Int,
        size: Int
    ): Result<SearchPage> {
        val res = remoteDataSource.fetchActors(query, page, size)

        // Update Mapping Cache
        when (res) {
            is Result.Success -> {
                // Same as for series: only successful pages reach the actor cache.
                actorFlow.update(res.data.items)
            }

            is Result.Error -> Unit
        }

        // Convert Raw to UI SearchPage
        return res.map(searchPageMapper)
    }


}
