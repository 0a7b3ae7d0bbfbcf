/*
 * Runs searches for releases, actors and series against a remote source and merges them into one
 * SearchDataBundle result. search builds one flow per requested type, using null for a type not
 * asked for, and combines them. The release branch first reports finished downloads, then re-emits
 * whenever local release state changes. The paginated fetches feed the series and actor caches
 * that observeSeries and observe expose. Query history is written through the lazily held DAO by
 * storeQuery and read back per user by suggestions.
 */
package search2

import app.api.ListJoinerImpl
import app.cache.ActorCache
import app.cache.SeriesCache
import app.data.dao.SearchQueryDao
import app.downloads.DownloadLocalDataSource
import Cc.AuthUser as DataSourceError
import app.flow.AppConfig
import app.mapping.searchPageMapper
import app.mapping.searchQueryEntityMapper
import app.media.model.SearchDataBundle
import app.mapping.ReleaseDetailBuilder
import app.media.model.Actor
import app.media.model.PageMetadata as SearchPage
import app.media.model.Series
import domain.DownloadProgressSource
import app.model.Page
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.result.getOrHandle
import app.result.map
import app.search.SearchSource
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
 * Implementation of [SearchSource].
 */

class BeatSearchRepository(
    private val codecString: Lazy<SearchQueryDao>,
    private val remoteDataSource: SearchRemoteDataSource,
    private val localDataSource: DownloadLocalDataSource,
    private val releasesLocalDataSource: ReleaseLocalDataSource,
    private val releaseRemoteDataSource: ReleaseRemoteDataSource,
    private val downloadProgressDispatcher: DownloadProgressSource,
    private val stringMapper: ListJoinerImpl, // String mapper
    private val seriesFlow: SeriesCache, // Inject series cache manager
    private val actorFlow: ActorCache, // Inject actor cache manager
) : SearchSource {

    /**
     * Carries a DataSourceError out of getOrHandle inside search as a throwable, so the catch
     * there can turn it back into Result.Error with the same error.
     */
    class SearchException(val error: DataSourceError) : Exception(error.message)


    /**
     * Sends the given release ids to the remote source under "finished", then marks each id
     * returned by the server as finished for this user locally. A remote error is dropped, so the
     * caller carries on either way.
     */
    private suspend fun notifyServerOfDownloadedBatch(
        userId: String?,
        sentIds: List<String>
    ) {
        // Don't notify if there is no user
        if (userId == null) return

        /**
         * The ids go out as one joined string in a single remote call.
         */
        val idsString = stringMapper.joinItems(sentIds)


        when (val res = releaseRemoteDataSource.fetchReleaseIds("finished", idsString)) {
            is Result.Success -> {
                // Only the ids in the server reply are marked, so ids it leaves out keep their
                // local state.
                val acceptedIds = res.data

                // Update database
                acceptedIds.forEach { releasesLocalDataSource.markReleaseFinished(it, userId) }
            }

            is Result.Error -> Unit
        }
    }

    /**
     * Every remote call here asks for the first five items, with offset 0 and limit 5. The
     * returned flow emits only after all three flows have emitted once, and it emits again each
     * time the release branch re-emits.
     */
    override fun search(
        flowContext: AppConfig,
        query: String,
        types: List<SearchType>
    ): Flow<Result<SearchDataBundle>> {

        val releasesFlow =
            if (types.contains(SearchType.RELEASE)) {
                flow {
                    emit(remoteDataSource.fetchReleasesPaginated(query, offset = 0, limit = 5))
                }.flatMapLatest { res ->
                    when (res) {
                        is Result.Success -> {
                            val rawPage = res.data
                            // These ids of the first page are used both for the server report and
                            // to choose which local state to watch.
                            val ids = rawPage.data.map { it.id }

                            // Report finished downloads before observing the local release state
                            notifyServerOfDownloadedBatch(flowContext.first().ifEmpty { null }, ids)

                            // The three combined values are ignored. Any change in download
                            // statuses, progress or stored releases re-emits the same remote page,
                            // rebuilt through ReleaseDetailBuilder. Nothing is emitted until each
                            // of the three sources has emitted at least once.
                            combine(
                                localDataSource.loadReleasesDownloadStatuses(flowContext, ids),
                                downloadProgressDispatcher.downloadsProgress,
                                releasesLocalDataSource.loadReleasesByIds(ids)
                            ) { _, _, _ ->
                                Result.Success(Page(rawPage.data.map { ReleaseDetailBuilder(it, null) }, rawPage.hasNextPage, rawPage.offset))
                            }
                        }

                        is Result.Error -> flowOf(Result.Error(res.error))
                    }
                }
            } else flowOf(null)


        val actorsRes: Flow<Result<Page<List<Actor>>>?> =
            if (types.contains(SearchType.ACTOR))
                flow { emit(remoteDataSource.fetchActorsPaginated(query, offset = 0, limit = 5)) }
            else flowOf(null)

        val seriesRes: Flow<Result<Page<List<Series>>>?> =
            if (types.contains(SearchType.SERIES))
                flow { emit(remoteDataSource.fetchSeriesPaginated(query, offset = 0, limit = 5)) }
            else flowOf(null)


        return combine(
            releasesFlow,
            actorsRes,
            seriesRes
        ) { r, a, s ->
            try {
                // Cancellation is checked before the bundle is built.
                coroutineContext.ensureActive()
                // getOrHandle throws SearchException when a requested type failed, so one failed
                // type turns the whole emission into Result.Error with that type's error. Any
                // other throwable becomes a generic error that keeps the cause.
                Result.Success(
                    SearchDataBundle(
                        releases = r?.getOrHandle { SearchException(it) },
                        actors = a?.getOrHandle { SearchException(it) },
                        series = s?.getOrHandle { SearchException(it) }
                    )
                )
            } catch (e: Throwable) {
                if (e is SearchException) Result.Error(e.error)
                else Result.Error("Unable to load search results data", e)
            }
        }


    }

    override fun suggestions(flowContext: AppConfig): Flow<List<String>> {
        // flatMapLatest switches to the new user's history whenever the id changes, and no user
        // (an empty id) gives an empty list.
        return flowContext.flatMapLatest { userId ->
            if (userId.isEmpty()) flowOf(emptyList())
            else flow { LoadQueriesCoroutine(this, userId, emptyList(), codecString) }
        }
    }

    /**
     * A null user stores nothing. Otherwise the query is mapped with the user id and inserted, and
     * the first call resolves the lazy DAO.
     */
    suspend fun storeQuery(userId: String?, query: String) {
        if (userId == null) return
        val entry = searchQueryEntityMapper.transform(query, userId)
        codecString.value.insert(entry)
    }

    /** Returns the state of the actor cache **/
    fun observe(): StateFlow<List<Actor>> {
        // This is the cache that fetchActorsPaginated fills with each successful page.
        return actorFlow.state
    }

    /** Returns the state of the series cache **/
    fun observeSeries(): StateFlow<List<Series>> {
        return seriesFlow.state
    }


    /**
     * page is zero-based and is turned into an offset, so page 2 with size 20 requests items
     * starting at offset 40.
     */
    suspend fun fetchSeriesPaginated(
        query: String,
        page: Int,
        size: Int
    ): Result<SearchPage> {
        val res = remoteDataSource.fetchSeriesPaginated(query, page * size, size)

        // Update Mapping Cache
        when (res) {
            is Result.Success -> {
                // Raw items from a successful page go into the series cache before mapping, so
                // observeSeries reflects them.
                seriesFlow.update(res.data.data)
            }

            is Result.Error -> Unit
        }

        // Convert Raw to UI SearchPage
        return res.map(searchPageMapper)
    }

    /**
     * This works like fetchSeriesPaginated, with the same page-times-size offset, but it fills the
     * actor cache.
     */
    suspend fun fetchActorsPaginated(
        query: String,
        page: Int,
        size: Int
    ): Result<SearchPage> {
        val res = remoteDataSource.fetchActorsPaginated(query, page * size, size)

        // Update Mapping Cache
        when (res) {
            is Result.Success -> {
                // Raw actors from a successful page go into the actor cache that observe exposes.
                // After an error the cache is left as it was.
                actorFlow.update(res.data.data)
            }

            is Result.Error -> Unit
        }

        // Convert Raw to UI SearchPage
        return res.map(searchPageMapper)
    }


}
