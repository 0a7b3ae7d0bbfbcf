/*
 * Supplies the actor pages for a search. A CollectionDataProvider, built from the saved query and
 * the interactor, passes its results to publishResult. Tapping an actor pushes an actor screen
 * through the router.
 */
package dorsanor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.collection.CollectionInteractor
import app.intent.RequestFactory
import app.media.model.Actor
import app.paginated.PaginatedPresenter
import app.viewmodel.requireSavedArgument
import navigation2.ScreenNavigator
import pagination.dataprovider.CollectionDataProvider
import pagination.dataprovider.PaginatedDataProvider

class DorsaNorViewModel(
    router: ScreenNavigator,
    dataSource: CollectionInteractor,
    savedState: SavedStateHandle
) : PaginatedPresenter<Actor>(router) {

    /**
     * The provider is created once per view model and is given viewModelScope, so any work it
     * launches there ends when the view model is cleared.
     */
    val searchResults: CollectionDataProvider =
        CollectionDataProvider(
            savedState.requireSavedArgument("arg_query"),
            dataSource,
            viewModelScope,
            ::publishResult
        )

    override fun getViewModel(): PaginatedDataProvider<Actor> = searchResults

    fun navigateToActorDetails(actorId: String) {
        router.pushSubNav(RequestFactory.actor(actorId))
    }

}
