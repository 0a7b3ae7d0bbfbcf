package app.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.AuthInteractor
import app.livedata.SingleLiveEvent
import app.intent.IntentRepository
import app.livedata.allTrue
import app.preferences.SettingsInteractor
import app.profiles.ProfilesViewData
import app.userprofiles.ProfileFlagFlow
import app.connection.ProfileRepository
import app.userprofiles.UserProfileUseCase
import app.viewmodel.BaseViewModel
import b8.X_2
import e8.N_2
import e8.x_2
import e8.y_2
import Ie.f_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import mapping.MediaMappers
import app.actions.ListMapping
import navigation2.ScreenNavigator

class SettingsViewModel(
    val context: Context,
    val router: ScreenNavigator,
    val settingsRepository: SettingsInteractor,
    val preferences: AuthInteractor,
    val analytics: AnalyticsTracker,
    val profileRepository: IntentRepository,
    val userProfileRepository: ProfileRepository,
    val userProfileSwitchHandler: UserProfileSwitchHandler,
    val userProfileUseCase: UserProfileUseCase,
) : BaseViewModel() {
    /**
     * One-shot signals, so an observer that comes back later does not see the same event again.
     */
    val loadingEvents = SingleLiveEvent<Unit>()
    val errorEvents = SingleLiveEvent<Unit>()
    val reportEvents = SingleLiveEvent<Unit>()
    val isLoadingState = MutableLiveData(false)
    val isSwitchingProfileState = MutableLiveData(false)
    val isTrackingState = MutableLiveData(false)
    val isPendingState = MutableLiveData(false)
    val isErrorState = MutableLiveData(false)
    val lastSyncTime = MutableLiveData<Long>()
    val lastSwitchTime = MutableLiveData<Long>()
    val progressState = MutableLiveData<Float>()
    /**
     * asLiveData only collects these preference flows while the LiveData has active observers.
     */
    val isDarkModeLive = f_2.f(settingsRepository.settings.preferences.darkMode().flow).asLiveData(X_2.c)
    val isNotificationsEnabledLive = f_2.f(settingsRepository.settings.preferences.notifications().flow).asLiveData(X_2.c)
    val isAnalyticsEnabledLive = f_2.f(settingsRepository.settings.preferences.analytics().flow).asLiveData(X_2.c)
    val appThemeLive = f_2.f(settingsRepository.settings.preferences.appTheme().flow).asLiveData(X_2.c)
    /**
     * All five inputs start as false, so each input has a value from construction.
     */
    val isBusyLive: LiveData<Boolean> = allTrue(isLoadingState, isSwitchingProfileState, isTrackingState, isPendingState, isErrorState)
    /**
     * combine emits only after all three sources have emitted once, then again whenever any of
     * them changes.
     */
    val userProfilesLive = f_2.f(
        combine(
            userProfileRepository.profiles(),
            N_2(userProfileRepository.selectedProfileId()),
            f_2.f(
                ProfileFlagFlow(
                    f_2.f(userProfileUseCase.profileStore.observe(userProfileUseCase.sessionProvider.currentSession())),
                    userProfileUseCase,
                )
            ),
        ) { profileDetails, currentProfile, isUserPremium ->
            ProfilesViewData(ListMapping(MediaMappers.itemMapper).invoke(profileDetails, currentProfile), isUserPremium)
        }
    ).asLiveData(X_2.c)
    /**
     * Follows the active profile id, loading that profile and mapping it for display each time the
     * id changes.
     */
    val userProfileStatesLive = MappedThemeFlow(
        N_2(y_2(x_2(N_2(userProfileRepository.store.activeProfileId()), userProfileRepository::loadUserProfile)))
    ).asLiveData(X_2.c)
    val isPremiumLive = preferences.getUserFlow().asLiveData(X_2.c)

    companion object {
        // JvmStatic allows a plain static call from Java; the work is cancelled when the ViewModel
        // is cleared.
        @JvmStatic
        fun updateObraRenSize(viewModel: SettingsViewModel) {
            viewModel.viewModelScope.launch(X_2.c) { obraRenSize(viewModel) }
        }
    }

    init {
        // Separate launches, because trackProfileSwitch keeps collecting and would block any step
        // placed after it.
        viewModelScope.launch(X_2.c) { fetchUserProfiles() }
        viewModelScope.launch(X_2.c) { loadUserRelatedData() }
        viewModelScope.launch(X_2.c) { fetchUserFeatures() }
        viewModelScope.launch(X_2.c) { trackProfileSwitch() }
    }
}
