/*
 * Holds the settings screen's state. Stored settings, login state, premium state and profiles are
 * exposed as LiveData collected on IO. The init block starts loading actions whose progress goes
 * into the boolean flags, and isBusyLive is built from those flags. Extension functions in other
 * files use the public fields, e.g. switchUserProfile reads userProfileSwitchHandler and
 * reportProblem posts reportEvents.
 */
package app.settings

import Cc.AuthUser
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.download.DownloadRepository
import app.auth.AuthInteractor
import app.livedata.SingleLiveEvent
import app.intent.OfflineProperties
import app.livedata.anyTrue
import app.preferences.SettingsInteractor
import app.profiles.ProfilesViewData
import app.connection.ProfileRepository
import app.useractions.UserActionsLocalDataSource
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import mapping.MediaMappers
import app.actions.ListMapping
import navigation2.ScreenNavigator

class SettingsViewModel(
    val context: Context,
    val router: ScreenNavigator,
    val settingsRepository: SettingsInteractor,
    val preferences: AuthInteractor,
    val analytics: DownloadRepository,
    val profileRepository: OfflineProperties,
    val userProfileRepository: ProfileRepository,
    val userProfileSwitchHandler: UserProfileSwitchHandler,
    val userProfileUseCase: ProfileRepository,
    val userActions: UserActionsLocalDataSource,
) : BaseViewModel() {
    /**
     * These SingleLiveEvents carry one-off signals such as showing an error, rather than lasting
     * state.
     */
    val loadingEvents = SingleLiveEvent<Unit>()
    val errorEvents = SingleLiveEvent<Unit>()
    val reportEvents = SingleLiveEvent<Unit>()
    val createProfileAction = SingleLiveEvent<Unit>()
    val isLoadingState = MutableLiveData(false)
    val isSwitchingProfileState = MutableLiveData(false)
    val isTrackingState = MutableLiveData(false)
    val isPendingState = MutableLiveData(false)
    val isLoadingFeaturesState = MutableLiveData(false)
    val lastSyncTime = MutableLiveData<Long>()
    val lastSwitchTime = MutableLiveData<Long>()
    val progressState = MutableLiveData<Float>()
    /**
     * distinctUntilChanged stops a repeated stored value from re-notifying observers.
     */
    val isDarkModeLive = settingsRepository.streamOnWifi.flow.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val isNotificationsEnabledLive = settingsRepository.offlineMode.flow.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val isAnalyticsEnabledLive = settingsRepository.downloadOnWifi.flow.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val appThemeLive = settingsRepository.appTheme.flow.distinctUntilChanged().asLiveData(Dispatchers.IO)
    val isBusyLive: LiveData<Boolean> = anyTrue(isLoadingState, isSwitchingProfileState, isTrackingState, isPendingState, isLoadingFeaturesState)
    /**
     * combine waits until all three flows have emitted once. Because null ids are filtered out, no
     * profile list appears until a current user id exists. After that, any change in the profiles,
     * the id or the add permission rebuilds the data.
     */
    val userProfilesLive = combine(
            userProfileUseCase.observeProfiles(),
            userProfileRepository.currentUserId().filterNotNull(),
            userProfileUseCase.profileAddAllowed,
        ) { profileDetails, currentProfile, isUserPremium ->
            ProfilesViewData(ListMapping(MediaMappers.profileMapper).invoke(profileDetails, currentProfile), isUserPremium)
        }.distinctUntilChanged().asLiveData(Dispatchers.IO)
    /**
     * Follows the signed-in profile id, observing that profile and mapping it for display each time
     * the id changes.
     */
    val userProfileStatesLive = MappedThemeFlow(
        userProfileRepository.currentUserId().filterNotNull().flatMapLatest(userProfileUseCase::observeProfile).filterNotNull()
    ).asLiveData(Dispatchers.IO)
    val isPremiumLive = preferences.getUserFlow().asLiveData(Dispatchers.IO)
    /** The network and storage settings and the logout are a signed-in user's. */
    val isLoggedInLive = preferences.observeLoggedIn().asLiveData(Dispatchers.IO)

    companion object {
        @JvmStatic
        fun updateObraRenSize(viewModel: SettingsViewModel) {
            // Runs in viewModelScope, so the update is cancelled if the view model is cleared
            // first.
            viewModel.viewModelScope.launch(Dispatchers.IO) { ObraRenSizeUpdater(viewModel).update() }
        }
    }

    init {
        // The four jobs run concurrently and finish in no fixed order; each reports through its
        // own state.
        viewModelScope.launch(Dispatchers.IO) { FetchUserProfilesAction(this@SettingsViewModel)() }
        viewModelScope.launch(Dispatchers.IO) { LoadUserRelatedDataAction(this@SettingsViewModel)() }
        viewModelScope.launch(Dispatchers.IO) { FetchUserFeaturesAction(this@SettingsViewModel)() }
        // trackProfileSwitch never returns, so it needs its own launch; it runs until
        // viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) { trackProfileSwitch() }
    }

    /**
     * Passes the error straight to publishResult.
     */
    internal suspend fun handleError(error: AuthUser) = publishResult(error)

    /** Downloads were added or deleted, so the storage figures are read again. */
    internal fun onDownloadsChanged() = updateObraRenSize(this)
}
