package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.config.FeatureFlags
import app.media.model.Biography
import app.intent.ArgumentDestination
import app.intent.RequestFactory
import app.intent.SearchResultsScreen
import app.releases.EntityType
import app.result.Result
import app.connection.ProfileRepository
import app.profiles.ProfileViewData
import no.rensavo.presentation.common.error.ViewError
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mapping.MediaMappers
import navigation2.ScreenNavigator

/**
 * SearchViewModel manages the state and logic for the search screen.
 * It queries the [SearchRepository] with a debounce delay and publishes results as [SearchState].
 */
class SearchViewModel(
    val router: ScreenNavigator,
    private val search: SearchRepository,
    profileRepository: ProfileRepository,
    private val featureRouter: FeatureFlags
) : BaseViewModel() {

    // LiveData for suggestions
    val suggestions: LiveData<List<String>> = 
        search.source.suggestions(search.session.getSession())
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    // LiveData mapped from the observed profile
    val results: LiveData<ProfileViewData?> = SearchResultsFlow(profileRepository.observeProfile().distinctUntilChanged())
        .asLiveData(Dispatchers.IO)

    // LiveData for UI state
    val uiState = MutableLiveData<SearchState<ViewError>>(SearchState.IdleState)

    // Flow of typed queries, debounced by 500ms
    val queryFlow = MutableStateFlow<String?>(null)
    /**
     * The initial null and each new query are emitted only after 500 ms without another change.
     * StateFlow also drops a value equal to the current one, so retyping the same text does not
     * search again.
     */
    private val debouncedQuery = queryFlow.asStateFlow().debounce(500)
    
    /**
     * Holds only the latest search so the next debounced query can cancel it before starting its
     * own.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            debouncedQuery.collect { query ->
                // Cancel previous search job if running
                searchJob?.cancel()
                // The previous job is cancelled first, so a slower earlier query stops collecting
                // and cannot post state after a newer one starts.
                searchJob = viewModelScope.launch(Dispatchers.IO) {
                    if (query.isNullOrBlank()) {
                        uiState.postValue(SearchState.IdleState)
                    } else if (query.length >= 2) {
                        uiState.postValue(SearchState.LoadingState)
                        
                        // Feature flag controlled types
                        val types = listOf(SearchType.RELEASE, SearchType.ACTOR)
                        // Add series when the feature flag is on
                        val finalTypes = if (featureRouter.seriesSearchEnabled) types + SearchType.SERIES else types

                        // Tracking runs once per debounced query of two or more characters, before
                        // the search flow is collected.
                        search.tracker.logSearch(query)

                        val flow = search.source.search(search.session.getSession(), query, finalTypes)
                        
                        // Suspends until the search flow completes or this job is cancelled by a
                        // newer query.
                        flow.collect { result ->
                            when (result) {
                                is Result.Success -> {
                                    val bundle = result.data
                                    uiState.postValue(SearchState.ResultState(
                                        releases = bundle.releases?.data.orEmpty().map { it.release },
                                        artists = bundle.actors?.data.orEmpty(),
                                        series = bundle.series?.data.orEmpty()
                                    ))
                                }
                                // An offline failure maps to no error and shows the empty state.
                                is Result.Error -> uiState.postValue(
                                    MediaMappers.errorTypeMapper(result.error)?.let { SearchState.ErrorState(it) } ?: SearchState.EmptyState
                                )
                            }
                        }
                        
                    } else {
                        // A single non-blank character shows the empty state without searching or
                        // tracking.
                        uiState.postValue(SearchState.EmptyState)
                    }
                }
            }
        }
    }
    
    /** Each change of the typed text; the search runs once the text rests (see [debouncedQuery]). */
    fun suggest(query: String) {
        queryFlow.value = query.trim()
    }

    fun navigateToReleaseDetails(releaseId: String) = router.pushSubNav(RequestFactory.release(releaseId))

    fun navigateToActorDetails(actorId: String) = router.pushSubNav(RequestFactory.actor(actorId))

    fun navigateToSeriesDetails(seriesId: String) = router.pushSubNav(RequestFactory.series(seriesId))

    /** All releases matching the query; a null query (no view) opens nothing. */
    fun searchAllReleases(query: String?) {
        query?.let { router.pushSubNav(RequestFactory.entityType(EntityType.Search(it))) }
    }

    /**
     * No list screen of series exists, so the series header's "see all" opens the release results
     * of the query, as [searchAllReleases] does; a null query opens nothing.
     */
    fun seeAllSeries(query: String?) = searchAllReleases(query)

    /** All artists matching the query, a paginated list; a null query opens nothing. */
    fun searchAllArtists(query: String?) {
        query?.let { router.pushSubNav(ArgumentDestination(screen = SearchResultsScreen(it))) }
    }

    fun onSaveQuery(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the same two-character minimum as searching, so shorter queries are never
            // recorded.
            if (query.length >= 2) {
                search.recordQuery(query)
            }
        }
    }

    // Maps each upstream item to view data, passing null through
    private class SearchResultsFlow(private val upstream: Flow<Biography?>) : Flow<ProfileViewData?> {
        /**
         * Null items are emitted as null without calling the mapper.
         */
        override suspend fun collect(collector: FlowCollector<ProfileViewData?>) {
            upstream.collect { item ->
                collector.emit(item?.let { MediaMappers.profileMapper(it, null) })
            }
        }
    }
}
