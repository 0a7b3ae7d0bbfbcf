package no.rensavo.presentation.common.model

/** The stage the account linking screen shows: one input container per step. */
sealed interface AccountLinkingStep {
    object PhoneNumber : AccountLinkingStep
    data class VerificationCode(val phone: String) : AccountLinkingStep
    object Email : AccountLinkingStep
    data class EmailSent(val email: String) : AccountLinkingStep
}
