package no.rensavo.presentation.auth.validator

/**
 * The password's check on the login screen; the screen itself tells a blank password apart.
 */
class PasswordValidator {

    enum class PasswordValidationFailure { EMPTY }
}
