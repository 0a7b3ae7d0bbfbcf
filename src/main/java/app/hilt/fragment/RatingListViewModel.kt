/*
 * Supplies RatingListFragment with the release id from its saved arguments, a
 * ReleaseRatingsDataProvider that pages that release's ratings, and the user's own rating as
 * LiveData. The pager reports its results through publishResult. Both dataProvider and
 * getViewModel return this same pager instance.
 */
package app.hilt.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.ReleaseApi
import kotlinx.coroutines.Dispatchers as Dispatchers2
import app.flow.observeChanges
import app.paginated.PaginatedPresenter
import app.session.SessionTokenProvider
import javax.inject.Inject
import navigation2.ScreenNavigator
import app.media.model.Rating
import pagination.dataprovider.PaginatedDataProvider
import pagination.dataprovider.ReleaseRatingsDataProvider
import app.viewmodel.requireSavedArgument

class RatingListViewModel @Inject constructor(
    router: ScreenNavigator,
    releaseApi: ReleaseApi,
    savedState: SavedStateHandle
) : PaginatedPresenter<Rating>(router) {

    val releaseId = savedState.requireSavedArgument<String>("release_id")

    val pager = ReleaseRatingsDataProvider(releaseId, releaseApi, viewModelScope, ::publishResult)

    /**
     * Asks for the user's rating with the session from the token provider and the release id. The
     * flow is collected on the IO dispatcher, and its values reach observers as LiveData.
     */
    val rating: LiveData<Rating?> = observeChanges(
        releaseApi.ratings.userRating((releaseApi.tokenProvider as SessionTokenProvider).getSession(), releaseId)
    ).asLiveData(Dispatchers2.IO)

    val dataProvider: PaginatedDataProvider<Rating>
        get() = pager

    override fun getViewModel() = pager
}
