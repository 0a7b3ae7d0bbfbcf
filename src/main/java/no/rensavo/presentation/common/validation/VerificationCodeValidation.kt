/*
 * Refuses a verification code that is empty or only whitespace.
 */
package no.rensavo.presentation.common.validation

object VerificationCodeValidation {
    object CodeRequired : ValidationFailure

    fun validate(code: String): ValidationFailure? = if (code.isBlank()) CodeRequired else null
}
