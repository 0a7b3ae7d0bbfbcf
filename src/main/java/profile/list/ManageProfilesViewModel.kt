package profile.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.actions.ListMapping
import app.intent.ArgumentDestination
import app.intent.HomeContainerScreen
import app.livedata.allTrue
import app.profiles.ProfilesViewData
import app.result.Result
import app.viewmodel.BaseViewModel
import b8.O0_2
import domain.FeatureStateSource
import domain.FeatureUseCases
import app.connection.ProfileRepository
import e8.N_2
import Ie.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import mapping.MediaMappers
import navigation2.ScreenNavigator
import app.settings.UserProfileSwitchHandler

class ManageProfilesViewModel(
    private val router: ScreenNavigator,
    private val userProfileSwitchHandler: UserProfileSwitchHandler,
    private val profileUseCases: ProfileRepository,
    private val featureUseCases: FeatureUseCases,
    savedState: SavedStateHandle,
) : BaseViewModel() {

    /**
     * entry_point decides whether a successful switch goes back or clears the backstack.
     */
    private val entryPoint = savedState.requireSavedArgument<EntryPoint>("entry_point")

    val userProfiles: LiveData<ProfilesViewData>
    val loadingFeatures = MutableLiveData(false)
    val switchingProfile = MutableLiveData(false)
    val showingSelector = MutableLiveData(false)

    val anyBusy: LiveData<Boolean> = allTrue(loadingFeatures, switchingProfile, showingSelector)

    private var switchJob: Job? = null

    init {
        val profilesFlow = profileUseCases.observeProfiles()
        val priceFlow = N_2(profileUseCases.appConfig())

        val session = featureUseCases.sessionProvider.session
        val featuresFlow = f_2.f(featureUseCases.featureRepository.observeFeatures(session))
        val stateSourceFlow = f_2.f(FeatureStateSource(featuresFlow, featureUseCases))

        // combine emits only after all three flows have emitted once, then again whenever any of
        // them changes.
        userProfiles = f_2.f(combine(profilesFlow, priceFlow, stateSourceFlow) { profiles, price, active ->
            val mapper = ListMapping(MediaMappers.itemMapper)

            ProfilesViewData(profiles = mapper(profiles, price), active = active)
        }).asLiveData(Dispatchers.IO)

        viewModelScope.launch(Dispatchers.IO) { fetchProfilesAsync() }

        viewModelScope.launch(Dispatchers.IO) {
            // The finally block clears the flag even if loading throws or the scope is cancelled.
            try {
                showingSelector.postValue(true)
                // Only failures are published; successful data reaches the screen through the
                // observed flows.
                when (val result = featureUseCases.loadFeatures()) {
                    is Result.Error -> publishResult(result.error)
                    else -> {}
                }
            } finally {
                showingSelector.postValue(false)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required because collection happens off the main thread.
            userProfileSwitchHandler.isSwitching.collect(loadingFeatures::postValue)
        }
    }

    fun switchUserProfile(profileId: String) {
        // Cancelling the previous job means only the most recent switch request can navigate or
        // publish an error.
        switchJob?.cancel()
        switchJob = viewModelScope.launch(Dispatchers.IO) { switchUserProfileCoroutine(profileId) }
    }

    private suspend fun switchUserProfileCoroutine(profileId: String) {
        val deferred = userProfileSwitchHandler.switchUserProfileAsync(profileId)
        val result = deferred?.await()

        // A null deferred or result still returns home; result stays null, so neither branch below
        // runs afterwards.
        result ?: runOnMainThread { navigateBack() }

        // This coroutine runs on Dispatchers.IO, so router calls are handed to the main thread.
        if (result is Result.Success) when (entryPoint) {
            EntryPoint.Splash, EntryPoint.Settings -> runOnMainThread {
                navigateBack()
            }
            EntryPoint.HomeContainer -> runOnMainThread {
                router.clearBackstack()
            }
        }

        if (result is Result.Error) {
            publishResult(result.error)
        }
    }

    fun navigateBack() {
        router.navigateToScreen(HomeContainerScreen(destination = ArgumentDestination(null)))
    }

    fun setProfileSelectorDismissal() {
        viewModelScope.launch(O0_2.a() + Dispatchers.IO) {
            profileUseCases.profileCache.clear()
            profileUseCases.nativeApi.dismissSelector()
        }
    }
}
