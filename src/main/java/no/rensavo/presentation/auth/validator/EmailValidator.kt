package no.rensavo.presentation.auth.validator

import androidx.core.util.PatternsCompat
import validation.ValidationResult

/**
 * Checks the email typed on the login screen before a login is tried.
 */
class EmailValidator {

    fun validate(email: String): ValidationResult<EmailValidationFailure> = when {
        email.isBlank() -> ValidationResult.Failure(EmailValidationFailure.EMPTY)
        !PatternsCompat.EMAIL_ADDRESS.matcher(email.trim()).matches() -> ValidationResult.Failure(EmailValidationFailure.INVALID)
        else -> ValidationResult.Valid
    }

    enum class EmailValidationFailure { EMPTY, INVALID }
}
