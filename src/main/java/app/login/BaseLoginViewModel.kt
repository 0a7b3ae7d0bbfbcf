package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthInteractor
import app.config.FeatureFlags
import app.error.LoginRedirectError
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
    protected val router: ScreenNavigator,
    protected val authRepository: AuthInteractor,
    protected val userSession: UserSession,
    protected val deepLinkState: NavigationDeps,
    protected val credentialsStore: CredentialsStore,
    protected val sessionCheck: ProfileRepository,
    protected val featureRouter: FeatureFlags
) : BaseViewModel() {

    val credentialsLoading = MutableLiveData(false)
    val guestLoading = MutableLiveData(false)
    val pendingLogin = MutableLiveData(false)
    val loginSuccess = SingleLiveEvent<Boolean>()
    val navigationEvent = SingleLiveEvent<Unit>()
    protected val loginTracker = LoginTracker()

    init {
        // Drops any deep-link action still pending from before the login screen.
        viewModelScope.launch(Dispatchers.IO) {
            deepLinkState.navigator.pending.set(null)
        }
    }

    protected suspend fun onLoginDataReady(
        authResult: AuthResult,
        wasGuest: Boolean
    ) {
        logDebug { "Auth success for user ${authResult.userId}" }
        // Waits for the credentials store before either branch reads it.
        credentialsStore.awaitReady()

        // When the previous user left downloaded content, no navigation happens here; the screen
        // gets loginSuccess carrying wasGuest and decides the next step.
        if (authResult.previousUserHasDownloadedContent) {
            loginSuccess.postValue(wasGuest)
        } else {
            handleLoginNavigation(wasGuest)
        }
    }

    protected suspend fun handleLoginNavigation(wasGuest: Boolean) =
        if (wasGuest) {
            navigateHome()
        } else {
            // The session source is refreshed before the session is read, so the release status
            // belongs to the newly logged-in user.
            userSession.source.refresh()
            val appConfig = credentialsStore.sessionProvider.getSession()
            // first() takes only the current status instead of collecting later updates.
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
        // Router calls are made on the main thread.
        onMain { router.openHome() }
    }

    private suspend fun navigateToDownloadSetup() {
        onMain { router.openDownloadSetup() }
    }

    fun loginGuest() {
        viewModelScope.launch {
            try {
                guestLoading.postValue(true)

                when (val result = authRepository.apiClient.requestGuest()) {
                    is Result.Success -> onLoginDataReady(result.data, true)
                    is Result.Error -> {
                        logError { "Auth error: "+ result.error }
                        handleError(result.error)
                    }
                }
            } finally {
                // Runs on success, error and cancellation alike, so the loading flag is always
                // reset.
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

                when (val result = authRepository.login(username, password)) {
                    is Result.Success -> onLoginDataReady(result.data, false)
                    is Result.Error -> {
                        logError { "Auth error: "+ result.error }
                        // A redirect error is not handled as an error; it raises navigationEvent
                        // for the screen to act on.
                        if (result.error is LoginRedirectError) {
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
