/*
 * Backs a screen that shows one of five editable release lists: wishlist, favorites, finished,
 * downloaded or reviewed, chosen by a saved argument. The sort and filter live in the
 * SavedStateHandle. Each sort value picks a source stream, and each result is run through
 * ReleaseTypeFilter together with the current filter before being exposed as LiveData.
 * Construction also starts a one-off refresh for the chosen list type. The removal methods launch
 * coroutines in viewModelScope and return at once.
 */
package editable.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import Cc.AuthUser
import app.coroutines.JobHolder
import app.connection.ProfileRepository
import app.profiles.ProfileViewData
import app.domain.ReleaseContext
import app.domain.ReleaseRepository
import app.domain.SelectionCriteria
import app.result.Result
import app.user.UserIdFlow
import app.subnav.NavContainerStateDispatcher
import app.viewdata.ReleaseType
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import core.favorite.FavoriteInteractor
import core.wishlist.WishlistInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapping.MediaMappers
import navigation2.ScreenNavigator
import presentation.util.ReleaseTypeFilter

@Suppress("UnsafeCast")
class EditableReleaseCollectionViewModel(
  internal val router: ScreenNavigator,
  internal val wishlist: WishlistInteractor,
  internal val favorites: FavoriteInteractor,
  internal val finished: ReleaseRepository,
  internal val savedState: SavedStateHandle,
  internal val releaseTypeFilterHelper: ReleaseTypeFilter,
  internal val profileRepository: ProfileRepository,
  navContainerStateDispatcher: NavContainerStateDispatcher
) : BaseViewModel() {
  /**
   * The cast throws ClassCastException if the saved argument is not an EditableReleaseType.
   */
  internal val releaseType = savedState.requireSavedArgument<Any>("editable_release_type")
    as EditableReleaseType

  /** The router, as the fragment names it. */
  internal val navigator get() = router

  internal val loading = MutableLiveData<Boolean>()

  /**
   * Because of distinctUntilChanged, setting the filter to its current value does not rerun the
   * filtering. The sort flow below has no such guard, so setting the same sort again restarts the
   * source stream.
   */
  internal val filter = savedState.getLiveData(FILTER_TYPE_KEY, ReleaseType.NONE).asFlow().distinctUntilChanged()
  internal val sort = savedState.getLiveData(SORT_TYPE_KEY, LabelType.NONE).asFlow()
  internal val releaseItems: LiveData<List<ReleaseBundle>>

  /**
   * Receives the release types handed to the second callback of combineFiltering. It uses
   * postValue because that callback runs on Dispatchers.Default.
   */
  internal val releaseUpdates = MutableLiveData<List<ReleaseType>>()

  internal val selectedRelease: LiveData<ProfileViewData?> =
    profileRepository.observeProfile()
      .distinctUntilChanged()
      .map { profile -> profile?.let { MediaMappers.profileMapper(it, it.id) } }
      .asLiveData(Dispatchers.Default)

  internal val navState: LiveData<String> =
    navContainerStateDispatcher.state().asLiveData()

  internal val refreshState = JobHolder()

  init {
    // flatMapLatest cancels the stream for the previous sort whenever a new sort arrives. The
    // three repository cases wrap the user id flow and differ only in the ReleaseContext they
    // pass.
    val releases = sort.flatMapLatest { sort ->
      when (releaseType) {
        EditableReleaseType.WISHLIST -> wishlist.observeWishlist(sort)
        EditableReleaseType.FAVORITE -> favorites.observeFavoriteReleases(sort)
        EditableReleaseType.FINISHED -> finished.observeReleases(UserIdFlow(profileRepository.currentUserId()), SelectionCriteria(ReleaseContext.Finished, sort))
        EditableReleaseType.DOWNLOADED -> finished.observeReleases(UserIdFlow(profileRepository.currentUserId()), SelectionCriteria(ReleaseContext.Downloaded, sort))
        EditableReleaseType.REVIEWED -> finished.observeReleases(UserIdFlow(profileRepository.currentUserId()), SelectionCriteria(ReleaseContext.Reviewed, sort))
      }.distinctUntilChanged().combine(filter) { items, filter ->
        releaseTypeFilterHelper.combineFiltering(items, filter, {
          // The write to the SavedStateHandle is sent to the main thread. Storing NONE feeds back
          // through the filter flow, so combine runs again with the unfiltered value.
          runOnMainThread { savedState[FILTER_TYPE_KEY] = ReleaseType.NONE }
        }, { types ->
          releaseUpdates.postValue(types)
        })
      }
    }
    // The filtering and mapping run on Dispatchers.Default.
    releaseItems = releases.asLiveData(Dispatchers.Default)

    // The refresh is tracked by refreshState. The DOWNLOADED case fetches nothing.
    launchIfNotActive(refreshState) {
      when (releaseType) {
        EditableReleaseType.WISHLIST -> fetchWishlist()
        EditableReleaseType.FAVORITE -> fetchFavorites()
        EditableReleaseType.FINISHED -> fetchFinishedReleases()
        // The downloads are on the device; the reviewed list is the server's.
        EditableReleaseType.DOWNLOADED -> Unit
        // Uses the first user id emitted at that moment. An Error result is passed to handleError,
        // and a success value is dropped.
        EditableReleaseType.REVIEWED -> finished.fetchReleases(ReleaseContext.Reviewed, profileRepository.currentUserId().first())
          .let { if (it is Result.Error) handleError(it.error) }
      }
    }
  }

  fun removeReleaseFromFinished(releaseId: String) {
    // The user id is read when the call runs, not when the view model is built.
    viewModelScope.launch { finished.markReleaseAsUnfinished(releaseId, profileRepository.currentUserId().first()) }
  }

  fun removeReleaseFromFavorites(releaseId: String) {
    viewModelScope.launch { favorites.removeReleaseFromFavorites(releaseId) }
  }

  fun removeReleaseFromWishlist(releaseId: String) {
    viewModelScope.launch { wishlist.removeReleaseFromWishlist(releaseId) }
  }

  internal suspend fun handleError(error: AuthUser) = publishResult(error)

  private companion object {
    // Storing these values under keys in the SavedStateHandle lets the filter and sort survive
    // process recreation.
    const val FILTER_TYPE_KEY = "filter_type"
    const val SORT_TYPE_KEY = "sort_type"
  }
}
