/*
 * Holds the login screen's validation errors and validators, and starts partner logins. For a
 * partner login it looks up the partner's provider, derives the backend's done URL from the
 * provider URL, and opens the OpenID web login screen. Progress is reported through pendingLogin,
 * which is set before each attempt and cleared after it.
 */
package app.login

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.intent.ArgumentDestination
import app.intent.OpenIdLoginScreen
import app.result.Result
import app.auth.AuthInteractor
import app.config.FeatureFlags
import app.navigation.NavigationDeps
import navigation2.ScreenNavigator
import no.rensavo.presentation.auth.validator.EmailValidator
import no.rensavo.presentation.auth.validator.EmailValidator.EmailValidationFailure
import no.rensavo.presentation.auth.validator.PasswordValidator
import no.rensavo.presentation.auth.validator.PasswordValidator.PasswordValidationFailure
import app.connection.ProfileRepository

class LoginViewModel(
    router: ScreenNavigator,
    authInteractor: AuthInteractor,
    navigationDeps: UserSession,
    featureFlags: NavigationDeps,
    loginDeps: CredentialsStore,
    profileRepository: ProfileRepository,
    featureRouter: FeatureFlags,
    val emailValidator: EmailValidator,
    val passwordValidator: PasswordValidator,
) : BaseLoginViewModel(
    router,
    authInteractor,
    navigationDeps,
    featureFlags,
    loginDeps,
    profileRepository,
    featureRouter,
) {

    /**
     * Null means no error. The fragment writes these, and its observers turn them into field
     * messages.
     */
    val emailError: MutableLiveData<EmailValidationFailure?> = MutableLiveData(null)
    val passwordError: MutableLiveData<PasswordValidationFailure?> = MutableLiveData(null)

    /**
     * Opens the partner's web login: its login context gives the page to open and the handle the
     * login ends with; the web view stops at the backend's login/done page.
     */
    suspend fun partnerLogin(partnerId: String) {
        // The finally block resets pendingLogin even on an error result, an exception or coroutine
        // cancellation.
        try {
            pendingLogin.postValue(true)
            when (val result = authRepository.findProvider(partnerId)) {
                is Result.Success -> {
                    val url = result.data.url
                    // Keeps the scheme and host, replaces the path with login/done and drops the
                    // query, so a provider URL with path /authorize and a query ends at login/done
                    // on the same host.
                    val done = Uri.parse(url).buildUpon().path("login/done").clearQuery().build().toString()
                    // Navigation is sent to the main thread because callers run this on the IO
                    // dispatcher.
                    runOnMainThread { router.navigateTo(ArgumentDestination(screen = OpenIdLoginScreen(url, result.data.handle, done))) }
                }
                is Result.Error -> handleError(result.error)
            }
        } finally {
            pendingLogin.postValue(false)
        }
    }
}
