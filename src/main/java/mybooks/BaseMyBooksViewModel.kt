/*
 * Backs a screen of recent releases by exposing LiveData built from flows: the current release
 * with its player state, recent release groups, the navigation container state and the active
 * profile. It also turns user actions into navigation or playback. Playback requests run in
 * viewModelScope, and failures come back as one-shot events or through publishResult.
 * fetchRecentReleases switches isLoading on and off around a repository refresh. The
 * metered-network confirmation path turns off Wi-Fi-only streaming before it tries playback again.
 */
package mybooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.error.LoginRequired
import app.error.MeteredNetwork
import app.error.ReleaseNotPlayable
import app.livedata.SingleLiveEvent
import app.flow.catchErrors
import app.intent.ArgumentDestination
import app.intent.RequestFactory
import app.intent.UserScreen
import app.intent.ReleasePositionScreen
import app.livedata.triggerUpdate
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.media.model.ReleaseType
import app.media.model.ReleaseTypeGroups
import app.profiles.ProfileViewData
import app.release2.RecentReleaseInteractor
import app.release2.ReleaseCategory
import app.result.Result
import app.subnav.NavContainerStateDispatcher
import app.viewdata.ReleaseState
import app.viewmodel.BaseViewModel
import app.connection.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapping.MediaMappers
import mybooks2.MyBooksInteractor
import navigation2.ScreenNavigator
import network.NetworkPolicy
import playback.InternalPlaybackSource
import playback.PlayingStateFlow
import sdk.logging.logError
import tracking.PlaybackSource

abstract class BaseMyBooksViewModel(
    val router: ScreenNavigator,
    private val repository: MyBooksInteractor,
    protected val releaseSource: InternalPlaybackSource,
    val networkPolicy: NetworkPolicy,
    private val releaseSaver: RecentReleaseInteractor,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    profileRepository: ProfileRepository
) : BaseViewModel() {

    val playReleaseEvent = SingleLiveEvent<String>()
    val loginRequiredEvent = SingleLiveEvent<Unit>()
    val meteredNetworkEvent = SingleLiveEvent<Unit>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Emits a new ReleaseState, pairing the latest of each, whenever the current release id or the
     * player state changes; the flow is collected on Dispatchers.IO while the LiveData is active.
     */
    val recentReleases: LiveData<ReleaseState> = combine(
        releaseSource.observeCurrentReleaseId(),
        PlayingStateFlow(releaseSource.player.observeState()).catchErrors(),
        ::ReleaseState
    ).asLiveData(Dispatchers.IO)
    /**
     * Follows the session, so a change of user rebuilds the list for the new user.
     */
    val releaseGroups: LiveData<List<ReleaseBundle>> = repository.observeBooks(ReleaseCategory.Recent, LabelType.NONE)
        .catchErrors().asLiveData(Dispatchers.IO)
    val navContainerState: LiveData<String> = navContainerStateDispatcher.currentState().asLiveData()
    /**
     * A null profile stays null, which navigateToProfile relies on; otherwise the mapper gets the
     * profile together with its own id.
     */
    val featuredRelease: LiveData<ProfileViewData?> =
        profileRepository.observeProfile().catchErrors()
            .map { profile ->
                profile?.let {
                    MediaMappers.profileMapper(profile, profile.id)
                }
            }.asLiveData(Dispatchers.IO)

    /**
     * Sets isLoading to true and asks the repository to refresh; on success it calls
     * submitLastRelease again, and on an error result it publishes the error. isLoading returns to
     * false both on normal return and when an exception is thrown, and the exception is then
     * rethrown.
     */
    suspend fun fetchRecentReleases() {
        // Runs before isLoading is set, so if this call throws, the exception propagates and the
        // loading flag is never touched.
        releaseSaver.submitLastRelease()

        try {
            isLoading.postValue(true)
            when (val result = repository.fetchRecentReleases()) {
                is Result.Success -> releaseSaver.submitLastRelease()
                is Result.Error -> publishResult(result.error)
            }
        } catch (e: Throwable) {
            isLoading.postValue(false)
            throw e
        }
        isLoading.postValue(false)
    }

    fun toggleOrPlayRelease(releaseId: String, type: ReleaseType) {
        // The first matching branch wins, so any type in playableTypes is played; E_BOOK opens the
        // position screen instead, and every other type is only logged.
        when (type) {
            in ReleaseTypeGroups.playableTypes -> toggleOrPlayRelease(releaseId)
            ReleaseType.E_BOOK -> {
                router.navigateTo(ArgumentDestination(screen = ReleasePositionScreen(releaseId, null)))
            }
            else -> logError { "Can't perform release action for unknown release type" }
        }
    }

    fun navigateToReleaseDetails(releaseId: String) = router.navigateTo(RequestFactory.release(releaseId))

    fun handleSettings() = router.navigateTo(RequestFactory.profileRequest())

    /** Opens the active profile's page; does nothing while there is none. */
    fun navigateToProfile() {
        featuredRelease.value?.let { router.navigateTo(ArgumentDestination(screen = UserScreen(it.userId))) }
    }

    /**
     * Returns once the play coroutine has been launched, not when playback actually starts.
     */
    suspend fun confirmStreamOnMeteredNetwork(releaseId: String) = ConfirmStreamOnMeteredNetworkLambda(this, releaseId)()

    internal fun toggleOrPlayRelease(releaseId: String) {
        // Runs off the main thread on Dispatchers.Default, so LiveData here is updated with
        // postValue, since setValue requires the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            when (val result = releaseSource.play(releaseId, PlaybackSource.MY_BOOKS_SCREEN)) {
                is Result.Success -> {
                    // NOP
                }
                is Result.Error -> {
                    // ReleaseNotPlayable hands the id to the UI through playReleaseEvent, while
                    // LoginRequired and a confirmable MeteredNetwork just fire their events;
                    // confirmStreamOnMeteredNetwork is the matching retry for the metered case.
                    // Every other error, including a MeteredNetwork that can't be confirmed, goes
                    // to publishResult.
                    when (val error = result.error) {
                        is ReleaseNotPlayable -> playReleaseEvent.postValue(releaseId)
                        is LoginRequired -> loginRequiredEvent.triggerUpdate()
                        is MeteredNetwork -> {
                            if (error.isConfirmable) {
                                meteredNetworkEvent.triggerUpdate()
                            } else {
                                publishResult(error)
                            }
                        }
                        else -> publishResult(error)
                    }
                }
            }
        }
    }
}
