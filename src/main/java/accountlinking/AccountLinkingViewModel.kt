package accountlinking

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.auth.AuthInteractor
import app.error.ApiError
import app.intent.RequestFactory
import app.result.Result
import app.viewmodel.BaseViewModel
import email.EmailValidation
import navigation2.ScreenNavigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import no.rensavo.data.common.model.dto.EmailDto
import no.rensavo.data.common.model.dto.MsisdnDto
import no.rensavo.presentation.common.error.ViewError
import no.rensavo.presentation.common.model.AccountLinkingStep
import no.rensavo.presentation.common.validation.PhoneNumberValidation
import no.rensavo.presentation.common.validation.ValidationFailure
import no.rensavo.presentation.common.validation.VerificationCodeValidation

/**
 * Links an account to a phone number: the number is registered (POST users) and sent a code
 * (POST codes); the code logs in with the msisdn grant; an e-mail may then be added as the
 * account's credential (POST users/{id}/credentials). Each call runs on the caller's coroutine.
 */
class AccountLinkingViewModel(
    private val apiClient: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val authInteractor: AuthInteractor,
    val router: ScreenNavigator,
) : BaseViewModel() {

    val step = MutableStateFlow<AccountLinkingStep>(AccountLinkingStep.PhoneNumber)
    val phoneProgress = MutableStateFlow(false)
    val codeProgress = MutableStateFlow(false)
    val emailProgress = MutableStateFlow(false)
    val validationFailure = MutableSharedFlow<ValidationFailure>(extraBufferCapacity = 1)
    val accountExists = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val viewError: MutableSharedFlow<ViewError> get() = resultFlow

    private var userId: String? = null

    suspend fun submitPhoneNumber(phone: String) {
        PhoneNumberValidation.validate(phone)?.let { return validationFailure.emit(it) }
        val msisdn = phone.removePrefix("+")
        track(phoneProgress) {
            val registered = call { apiClient.registerUser(MsisdnDto(msisdn)) }
            // 409: the number already belongs to an account; the screen offers to log in instead.
            if (registered is Result.Error && (registered.error as? ApiError)?.code == 409) {
                accountExists.emit(Unit)
            } else if (registered is Result.Success && call { apiClient.requestCode(MsisdnDto(msisdn)) } is Result.Success) {
                step.value = AccountLinkingStep.VerificationCode(phone)
            }
        }
    }

    suspend fun submitVerificationCode(code: String) {
        VerificationCodeValidation.validate(code)?.let { return validationFailure.emit(it) }
        val phone = (step.value as? AccountLinkingStep.VerificationCode)?.phone ?: return
        track(codeProgress) {
            when (val result = authInteractor.apiClient.sendMsisdnLogin(phone.removePrefix("+"), code)) {
                is Result.Success -> {
                    userId = result.data.userId
                    step.value = AccountLinkingStep.Email
                }
                is Result.Error -> publishResult(result.error)
            }
        }
    }

    suspend fun sendEmail(email: String) {
        EmailValidation.validate(email)?.let { return validationFailure.emit(it) }
        val id = userId ?: return
        track(emailProgress) {
            val result = callHandler.performApiCall(transformer = { _: okhttp3.ResponseBody -> Unit }) {
                apiClient.createUserCredentials(id, EmailDto(email))
            }
            when {
                result is Result.Success -> step.value = AccountLinkingStep.EmailSent(email)
                (result as Result.Error).error.let { it is ApiError && it.code == 409 } ->
                    validationFailure.emit(EmailValidation.Failure.EmailTaken)
                else -> publishResult(result.error)
            }
        }
    }

    /** The number belongs to an account already: the session ends and login opens, to log in to it. */
    suspend fun logInInstead() {
        authInteractor.logout()
        runOnMainThread { router.newRootScreen(RequestFactory.emptyRequest()) }
    }

    /** A failed call is published as a view error and returned. */
    private suspend fun call(request: suspend () -> retrofit2.Response<okhttp3.ResponseBody>): Result<Unit> {
        val result = callHandler.performApiCall(transformer = { _: okhttp3.ResponseBody -> Unit }, call = request)
        if (result is Result.Error && (result.error as? ApiError)?.code != 409) publishResult(result.error)
        return result
    }

    private suspend fun track(progress: MutableStateFlow<Boolean>, block: suspend () -> Unit) {
        progress.value = true
        try { block() } finally { progress.value = false }
    }
}
