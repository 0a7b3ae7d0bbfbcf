package app.login

import androidx.lifecycle.MutableLiveData
import app.auth.AuthInteractor
import deps.BaseLoginDeps
import feature.FeatureRouter
import flags.FeatureFlags2
import navigation2.ScreenNavigator
import no.rensavo.presentation.auth.validator.EmailValidator
import no.rensavo.presentation.auth.validator.EmailValidator.EmailValidationFailure
import no.rensavo.presentation.auth.validator.PasswordValidator
import no.rensavo.presentation.auth.validator.PasswordValidator.PasswordValidationFailure
import profile.BaseLoginDeps2
import app.connection.ProfileRepository

class LoginViewModel(
    val router: ScreenNavigator,
    authInteractor: AuthInteractor,
    navigationDeps: BaseLoginDeps,
    featureFlags: FeatureFlags2,
    loginDeps: BaseLoginDeps2,
    profileRepository: ProfileRepository,
    featureRouter: FeatureRouter,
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
     * Null means no error is shown. The fragment writes these values and observes them to set the
     * field errors.
     */
    val emailError: MutableLiveData<EmailValidationFailure?> = MutableLiveData(null)
    val passwordError: MutableLiveData<PasswordValidationFailure?> = MutableLiveData(null)
}
