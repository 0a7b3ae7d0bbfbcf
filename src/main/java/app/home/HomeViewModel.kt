/*
 * Holds the Home screen's state and turns its collaborators' flows into LiveData for the UI. On
 * construction it starts four coroutines in viewModelScope. One feeds postponed deep-link actions
 * into userIdLiveData, gated by the navigation container and the profile-switch flag. One runs
 * routeStart on the main dispatcher, and two run observeUserMessages and fetchUserFeatures on IO.
 * The play, pause and toggle events are raised by the playback toggle extension in this package.
 */
package app.home

import Cc.AuthUser
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import app.events.NavigationEvents
import app.extensions.orFalse
import app.livedata.SingleLiveEvent
import app.livedata.SingleLiveEventMode
import app.messaging.AnalyticsTracker
import app.media.model.ReleaseBundle
import mybooks.MyBooksSectionFactory
import app.navigation.DeepLinkHandler
import app.navigation.NavigationDeps
import navigation2.ScreenNavigator
import app.playback.PlaybackController2
import app.connection.ProfileRepository
import app.profile.SettingsProvider
import app.release2.PostponedActions
import app.release2.RecentReleaseInteractor
import app.release2.loadRecentRelease
import app.settings.UserProfileSwitchHandler
import app.subnav.NavContainerStateDispatcher
import app.tabs.TabSelection
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import sdk.logging.logVerbose

class HomeViewModel(
    val router: ScreenNavigator,
    val playbackController: PlaybackController2,
    val deepLinkHandler: DeepLinkHandler,
    val postponedActions: PostponedActions,
    val userSettings: RecentReleaseInteractor,
    val analyticsTracker: AnalyticsTracker,
    val navContainerStateDispatcher: NavContainerStateDispatcher,
    val myBooksScreenFactory: MyBooksSectionFactory,
    val actionState: NavigationDeps,
    val navigationEvents: NavigationEvents,
    val userRepository: ProfileRepository,
    val userSession: AuthInteractor,
    val settingsProvider: SettingsProvider,
    val userProfileSwitchHandler: UserProfileSwitchHandler,
    val savedState: SavedStateHandle,
) : BaseViewModel() {

    /** The running fetch of the last progresses, started when Home comes to the front. */
    var lastProgressesJob: Job? = null

    /**
     * Receives the actionInfo of the current postponed action, or null when there is none or a
     * profile switch is under way.
     */
    val userIdLiveData = SingleLiveEvent<String>(SingleLiveEventMode.PreferFirstObserver)

    /**
     * One-shot signals raised after a failed mini-player start: play for an unplayable release,
     * pause when login is required, and toggle for a confirmable metered network.
     */
    val pauseEvent = SingleLiveEvent<Unit>()
    val toggleEvent = SingleLiveEvent<Unit>()
    val playEvent = SingleLiveEvent<Unit>()

    /** The tab picked last in the bottom navigation. */
    val tabSelection = TabSelection()

    /**
     * Player status, reader status and the recent release are combined and deduplicated before
     * becoming LiveData on IO, so observers get a value only when the combined result changes.
     */
    val navState: LiveData<ReleaseBundle?> = combine(
        userSettings.playbackController.releaseStatusFlow(),
        userSettings.readerController.releaseStatusFlow(),
        loadRecentRelease(userSettings)
    ).distinctUntilChanged().asLiveData(Dispatchers.IO)

    /**
     * orFalse maps a null setting to false, so observers see only true or false, and repeated
     * values are dropped.
     */
    val postponedActionState: LiveData<Boolean> = settingsProvider.observeSettings()
        .map { it.orFalse() }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    init {
        viewModelScope.launch(Dispatchers.IO) { observeUserMessages() }

        viewModelScope.launch(Dispatchers.IO) {
            // combine emits only after all three flows have emitted, and filterNotNull holds
            // everything back until a container exists. For example, an action that arrives while
            // isSwitching is true posts null, and once the flag turns false the latest action is
            // posted.
            combine(
                navContainerStateDispatcher.observeContainer().filterNotNull(),
                deepLinkHandler.postponedActions(),
                userProfileSwitchHandler.isSwitching
            ) { _, postponedAction, isSwitching ->
                // Postponed actions are held back while the user profile is switching
                if (isSwitching) null else postponedAction
            }.distinctUntilChanged().collect { destination ->
                logVerbose { "Handling postponed action $destination" }
                // postValue is used because this collector runs on the IO dispatcher rather than
                // the main thread.
                userIdLiveData.postValue(destination?.actionInfo)
            }
        }

        viewModelScope.launch(Dispatchers.Main) { routeStart() }

        viewModelScope.launch(Dispatchers.IO) { fetchUserFeatures() }
    }

    /** Shows the user the error of a step Home ran for them. */
    suspend fun handleAction(error: AuthUser) = publishResult(error)

    override fun onCleared() {
        super.onCleared()
        navContainerStateDispatcher.clear()
    }
}
