/*
 * Hilt view model that picks one paginated data provider in init from the saved "entity_type"
 * argument and exposes it as its view model. Paging, titles and errors all come from that
 * provider. Release clicks become navigation requests pushed on the screen navigator.
 */
package app.releases

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.intent.RequestFactory
import app.media.model.ReleaseBundle
import app.paginated.PaginatedPresenter
import app.viewmodel.requireSavedArgument
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import navigation2.ScreenNavigator
import pagination.dataprovider.BannerReleasesDataProvider
import pagination.dataprovider.PaginatedDataProvider
import pagination.dataprovider.ReleaseGroupReleasesDataProvider
import pagination.dataprovider.ReleasesDependencies
import pagination.dataprovider.SearchReleasesDataProvider
import pagination.dataprovider.SeriesReleasesDataProvider

@HiltViewModel
class ReleasesViewModel @Inject constructor(
    router: ScreenNavigator,
    dependencies: ReleasesDependencies,
    savedState: SavedStateHandle,
) : PaginatedPresenter<ReleaseBundle>(router) {

    /**
     * Assigned exactly once in init; because EntityType is sealed, the when needs no else, so a
     * new subtype fails to compile here until it is given a provider.
     */
    private val dataSource: PaginatedDataProvider<ReleaseBundle>

    /**
     * Keeps the constructor's router reachable from methods; it is the same instance handed to the
     * superclass.
     */
    private val screenNavigator = router

    init {
        // One bound reference shared by every provider, so all paging errors reach this
        // presenter's publishResult.
        val errorHandler = this::publishResult
        // Read under the same key the fragment reads from its arguments, so both sides branch on
        // the same case.
        val entityType = savedState.requireSavedArgument<EntityType>("entity_type")
        // Every provider runs in viewModelScope, so its loading work is cancelled when this view
        // model is cleared.
        dataSource = when (entityType) {
            is EntityType.Series -> {
                // Only the Series case also receives seriesReleaseFetcher, in addition to the
                // shared paginated interactor.
                SeriesReleasesDataProvider(
                    seriesId = entityType.seriesId,
                    seriesInteractor = dependencies.seriesReleaseFetcher,
                    paginatedReleasesInteractor = dependencies.paginatedReleasesInteractor,
                    scope = viewModelScope,
                    errorHandler = errorHandler
                )
            }

            is EntityType.ReleaseGroup -> {
                // orEmpty turns a missing title into an empty one, e.g. ReleaseGroup(null, "g1")
                // gives initialTitle "".
                ReleaseGroupReleasesDataProvider(
                    initialTitle = entityType.title.orEmpty(),
                    releaseGroupId = entityType.releaseGroupId,
                    paginatedReleasesInteractor = dependencies.paginatedReleasesInteractor,
                    scope = viewModelScope,
                    errorHandler = errorHandler
                )
            }

            is EntityType.Search -> {
                // Takes no initial title, matching the fragment, which sets a fixed search title
                // instead of observing one.
                SearchReleasesDataProvider(
                    query = entityType.query,
                    paginatedReleasesInteractor = dependencies.paginatedReleasesInteractor,
                    scope = viewModelScope,
                    errorHandler = errorHandler
                )
            }

            is EntityType.NorleRelReleases -> BannerReleasesDataProvider(
                initialTitle = entityType.title.orEmpty(),
                norleRelId = entityType.norleRelId,
                paginatedReleasesInteractor = dependencies.paginatedReleasesInteractor,
                scope = viewModelScope,
                errorHandler = errorHandler
            )
        }
    }

    /**
     * Called by the adapter with a release id, which is wrapped by RequestFactory.release and
     * pushed as a sub-navigation.
     */
    fun navigateToReleaseDetails(releaseId: String) {
        screenNavigator.pushSubNav(RequestFactory.release(releaseId))
    }

    /**
     * The fragment observes this provider's title, and the adapter pulls pages through it.
     */
    override fun getViewModel() = dataSource
}
