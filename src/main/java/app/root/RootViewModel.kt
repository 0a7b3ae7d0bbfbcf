/*
 * Holds root-level state: the night mode setting as LiveData, the navigator's deep link
 * destinations, two JobHolders and a one-shot event. On creation it starts watching API events in
 * viewModelScope and schedules the analytics handler, which onCleared cancels. checkAccess decides
 * whether the user may go on by chaining login, feature flag, connectivity and onboarding checks.
 */
package app.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.AnalyticsHandler
import app.auth.AuthInteractor
import app.common.FeatureTracker
import app.config.FeatureFlags
import app.connection.ConnectionStatus
import app.connection.ProfileRepository
import app.coroutines.JobHolder
import app.events.EventTracker
import app.extensions.orFalse
import app.release.TransformingFlow as MappedFlow
import app.intent.OfflineProperties
import app.mappers.ConnectionMappers
import app.media.model.ConnectionState
import app.media.model.NightMode
import app.navigation.NavigationDeps
import app.onesignal.Notifications
import app.runtime.RuntimeStore
import app.session.SessionTokenProvider
import app.viewmodel.BaseViewModel
import app.livedata.SingleLiveEvent
import connectivity.ConnectivityStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator

class RootViewModel(
    val router: ScreenNavigator,
    val sessionManager: AuthInteractor,
    runtimeStore: RuntimeStore,
    val connectionSettings: NavigationDeps,
    val preferences: OfflineProperties,
    val analytics: Analytics,
    val eventTracker: EventTracker,
    val featureTracker: FeatureTracker,
    val connectionStatus: ConnectionStatus,
    val releaseRepository: ProfileRepository,
    val notifications: Notifications,
    val featureRouter: FeatureFlags,
) : BaseViewModel() {

    val sessionValid = JobHolder()
    val logoutJob = JobHolder()
    /**
     * Assigned once in init; distinctUntilChanged stops repeated equal night mode values from
     * reaching observers, and the flow is collected on the IO dispatcher.
     */
    val sessionStateLive: LiveData<NightMode?>
    val validationEvents = SingleLiveEvent<Unit>()

    /**
     * The destinations of the deep links received, for ObserveDeepLinkCoroutine: the navigator's,
     * where a clicked notification's link arrives too.
     */
    val deepLinkAction get() = connectionSettings.navigator.deepLinks.state

    init {
        runtimeStore.repository.store.nightModeSetting().flow.distinctUntilChanged()
                .asLiveData(context = Dispatchers.IO).let {
            sessionStateLive = it
        }

        // API events are watched from creation on, so a failed credentials refresh forces a
        // logout on any screen.
        viewModelScope.launch(Dispatchers.IO) { SubscribeApiEventsCoroutine(this, this@RootViewModel).run() }

        (analytics.handler as AnalyticsHandler).schedule()
    }

    /**
     * Returns false at the first failed check, so the connectivity read and the onboarding lookup
     * run only for a logged-in user with flagB on. A missing first logged-in value counts as not
     * logged in.
     */
    suspend fun checkAccess(): Boolean {
        val session = (connectionStatus.tokenProvider as SessionTokenProvider).getSession()
        val loggedIn = connectionStatus.repository.observeLoggedIn(session).firstOrNull()
        if (!loggedIn.orFalse() || !featureRouter.flagB) {
            return false
        }

        val states = (featureTracker.stateHolder as ConnectivityStateHolder).monitor.observeState()
        // first() suspends until the mapped flow emits, and only that single state is compared, so
        // later connection changes do not affect this call.
        val connectionState = MappedFlow(states, ConnectionMappers.CONNECTION_STATE, 1).first()
        if (connectionState != ConnectionState.CONNECTED_ACTIVE) {
            return false
        }

        val showOnboarding = releaseRepository.storage.shouldShowOnboarding()
        return !showOnboarding
    }

    /**
     * Cancels the analytics scheduling started in init before the base cleanup runs.
     */
    override fun onCleared() {
        (analytics.handler as AnalyticsHandler).cancel()

        super.onCleared()
    }
}
