/*
 * A base view model for login screens that signs in either as a guest or with credentials, and
 * then decides where the user goes next. Each login starts in viewModelScope with a loading flag
 * raised. A successful result passes through onLoginDataReady, which either hands the decision to
 * an observer through loginSuccess or navigates through handleLoginNavigation. Failed results go
 * to handleError, except refused credentials, which raise navigationEvent.
 */
package app.login

import Cc.AuthUser
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import app.config.FeatureFlags
import app.connection.ProfileRepository
import app.coroutines.JobHolder
import app.error.UnauthorizedError
import app.livedata.SingleLiveEvent
import app.mapping.ApiErrorToAuthErrorMapper
import app.livedata.triggerUpdate
import app.media.model.AuthResult
import app.navigation.NavigationDeps
import app.result.Result
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import sdk.logging.logDebug
import sdk.logging.logError

abstract class BaseLoginViewModel(
    val router: ScreenNavigator,
    val authRepository: AuthInteractor,
    protected val userSession: UserSession,
    protected val deepLinkState: NavigationDeps,
    protected val credentialsStore: CredentialsStore,
    protected val sessionCheck: ProfileRepository,
    protected val featureRouter: FeatureFlags
) : BaseViewModel() {

    /**
     * Each loading flag is set true before its login call and reset in a finally block, so it also
     * clears after an error or cancellation.
     */
    val credentialsLoading = MutableLiveData(false)
    val guestLoading = MutableLiveData(false)
    val pendingLogin = MutableLiveData(false)
    /**
     * Carries the wasGuest value of a login whose previous user had downloaded content; the
     * observer decides what happens next.
     */
    val loginSuccess = SingleLiveEvent<Boolean>()
    val navigationEvent = SingleLiveEvent<Unit>()
    val loginTracker = JobHolder()

    init {
        // Drops any deep-link action still pending from before the login screen.
        viewModelScope.launch(Dispatchers.IO) {
            deepLinkState.navigator.pendingAction.liveData.postValue(null)
        }
    }

    suspend fun onLoginDataReady(
        authResult: AuthResult,
        wasGuest: Boolean
    ) {
        logDebug { "Auth success for user ${authResult.userId}" }
        // Both branches below run only after awaitReady returns.
        credentialsStore.awaitReady()

        // For example, a guest login with previousUserHasDownloadedContent set posts true to
        // loginSuccess and does not navigate here.
        if (authResult.previousUserHasDownloadedContent) {
            loginSuccess.postValue(wasGuest)
        } else {
            handleLoginNavigation(wasGuest)
        }
    }

    /** Publishes the view error of a failed login (the fragment's web login too). */
    suspend fun handleError(error: AuthUser) = publishResult(error)

    /**
     * Guests go straight home without the release check. For other users, the session source is
     * refreshed first, then the current session is used to read a single release status.
     */
    suspend fun handleLoginNavigation(wasGuest: Boolean) =
        if (wasGuest) {
            navigateHome()
        } else {
            userSession.source.refresh()
            val appConfig = credentialsStore.sessionProvider.getSession()
            // first() suspends until the flow emits, and throws NoSuchElementException if the flow
            // completes without a value.
            val status = credentialsStore.store.observeReleaseStatus(appConfig).first()
            val needsDownload = ReleaseDownloadChecks.isDownloadNeeded(status)

            // The download setup screen is only shown when it is needed, enabled and not yet completed.
            if (needsDownload && featureRouter.isDownloadCheckEnabled && !sessionCheck.dataSource.isCompleted()) {
                navigateToDownloadSetup()
            } else {
                navigateHome()
            }
        }

    private suspend fun navigateHome() {
        runOnMainThread { router.openHome() }
    }

    private suspend fun navigateToDownloadSetup() {
        runOnMainThread { router.openDownloadSetup() }
    }

    fun loginGuest() {
        viewModelScope.launch {
            try {
                guestLoading.postValue(true)

                // Passes wasGuest as true, so on success this path never reaches the
                // release-status check.
                when (val result = authRepository.apiClient.requestGuest()) {
                    is Result.Success -> onLoginDataReady(result.data, true)
                    is Result.Error -> {
                        logError { "Auth error: "+ result.error }
                        handleError(result.error)
                    }
                }
            } finally {
                guestLoading.postValue(false)
            }
        }
    }

    fun loginWithCredentials(
        username: String,
        password: String
    ) {
        viewModelScope.launch {
            try {
                credentialsLoading.postValue(true)

                // Passes wasGuest as false, so on success, unless the previous user's content is
                // flagged, the release-status check decides between download setup and home.
                when (val result = authRepository.login(username, password)) {
                    is Result.Success -> onLoginDataReady(result.data, false)
                    is Result.Error -> {
                        logError { "Auth error: "+ result.error }
                        // Refused credentials (400/401, mapped to UnauthorizedError) are not
                        // handled as an error; they raise navigationEvent for the screen to act on.
                        if (ApiErrorToAuthErrorMapper.transform(result.error) is UnauthorizedError) {
                            navigationEvent.triggerUpdate()
                        } else {
                            handleError(result.error)
                        }
                    }
                }
            } finally {
                credentialsLoading.postValue(false)
            }
        }
    }

}
