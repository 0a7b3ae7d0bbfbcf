package dorsanor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.intent.RequestFactory
import app.media.model.Actor
import app.paginated.PaginatedPresenter
import navigation2.ScreenNavigator
import pagination.dataprovider.CollectionDataProvider
import pagination.dataprovider.PaginatedDataProvider

class DorsaNorViewModel(
    private val router: ScreenNavigator,
    dataSource: DorsaNorDataSource,
    savedState: SavedStateHandle
) : PaginatedPresenter<Actor>(router) {

    /**
     * Built once per ViewModel from the query saved under "arg_query"; loading runs in
     * viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    val searchResults: CollectionDataProvider<Actor> =
        CollectionDataProvider(
            requireSavedArgument(savedState, "arg_query"),
            dataSource,
            viewModelScope,
            ::handleError
        )

    override fun getViewModel(): PaginatedDataProvider<Actor> = searchResults

    fun navigateToActorDetails(actorId: String) {
        router.pushSubNav(RequestFactory.actorRequest(actorId))
    }

}
