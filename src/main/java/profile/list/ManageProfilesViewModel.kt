/*
 * Feeds a profile-management screen. Three repository flows are combined into one LiveData of
 * mapped profiles, and three busy flags merge into anyBusy. Construction starts profile fetching,
 * feature loading and a collector for the switch handler's switching state, all on the IO
 * dispatcher in viewModelScope. switchUserProfile keeps one switch job at a time and navigates
 * according to the saved entry point.
 */
package profile.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.actions.ListMapping
import app.intent.ArgumentDestination
import app.intent.HomeContainerScreen
import app.livedata.anyTrue
import app.profiles.ProfilesViewData
import app.result.Result
import app.viewmodel.BaseViewModel
import app.viewmodel.requireSavedArgument
import Cc.AuthUser
import app.connection.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import mapping.MediaMappers
import navigation2.ScreenNavigator
import app.settings.UserProfileSwitchHandler

class ManageProfilesViewModel(
    val router: ScreenNavigator,
    private val userProfileSwitchHandler: UserProfileSwitchHandler,
    internal val profileUseCases: ProfileRepository,
    savedState: SavedStateHandle,
) : BaseViewModel() {

    internal val entryPoint = savedState.requireSavedArgument<EntryPoint>("entry_point")

    val userProfiles: LiveData<ProfilesViewData>
    /**
     * These flags are written with postValue from IO coroutines, so observers see changes on the
     * main thread only after a delay.
     */
    val loadingFeatures = MutableLiveData(false)
    val switchingProfile = MutableLiveData(false)
    val showingSelector = MutableLiveData(false)

    val anyBusy: LiveData<Boolean> = anyTrue(loadingFeatures, switchingProfile, showingSelector)

    var switchJob: Job? = null

    init {
        val profilesFlow = profileUseCases.observeProfiles()
        val priceFlow = profileUseCases.currentUserId().filterNotNull()

        val stateSourceFlow = profileUseCases.profileAddAllowed

        // combine emits only once all three flows have emitted. Null user ids are filtered out, so
        // no list is published until an id exists. The mapper is rebuilt on every emission.
        userProfiles = combine(profilesFlow, priceFlow, stateSourceFlow) { profiles, price, active ->
            val mapper = ListMapping(MediaMappers.profileMapper)

            ProfilesViewData(profiles = mapper(profiles, price), profileAddAllowed = active)
        }.distinctUntilChanged().asLiveData(Dispatchers.IO)

        viewModelScope.launch(Dispatchers.IO) { fetchProfiles() }

        viewModelScope.launch(Dispatchers.IO) {
            // The finally block clears showingSelector even when loadFeatures fails or the
            // coroutine is cancelled.
            try {
                showingSelector.postValue(true)
                when (val result = profileUseCases.loadFeatures()) {
                    is Result.Error -> publishResult(result.error)
                    else -> {}
                }
            } finally {
                showingSelector.postValue(false)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Mirrors isSwitching into loadingFeatures for as long as viewModelScope is active.
            userProfileSwitchHandler.isSwitching.collect(loadingFeatures::postValue)
        }
    }

    fun switchUserProfile(profileId: String) {
        // Cancelling the previous job means that after rapid repeated calls only the latest switch
        // coroutine keeps running.
        switchJob?.cancel()
        switchJob = viewModelScope.launch(Dispatchers.IO) { switchUserProfileCoroutine(profileId) }
    }

    suspend fun switchUserProfileCoroutine(profileId: String) {
        val deferred = userProfileSwitchHandler.switchUserProfileAsync(profileId)
        val result = deferred?.await()

        // A null deferred or null result sends the user home, and then neither the success branch
        // nor the error branch runs.
        result ?: runOnMainThread { navigateBack() }

        if (result is Result.Success) when (entryPoint) {
            EntryPoint.ROOT, EntryPoint.SETTINGS -> runOnMainThread {
                navigateBack()
            }
            EntryPoint.LOGIN -> runOnMainThread {
                router.backTo(null)
            }
        }

        if (result is Result.Error) {
            publishResult(result.error)
        }
    }

    fun navigateBack() {
        router.navigateTo(ArgumentDestination(screen = HomeContainerScreen(null)))
    }

    fun setProfileSelectorDismissal() {
        // Passing a fresh SupervisorJob makes it the parent instead of the scope's Job, so this
        // call is not cancelled when viewModelScope is cleared.
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            profileUseCases.dismissSelector()
        }
    }

    internal suspend fun handleAuthUser(error: AuthUser) = publishResult(error)
}
