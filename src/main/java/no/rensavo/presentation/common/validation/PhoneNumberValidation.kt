package no.rensavo.presentation.common.validation

object PhoneNumberValidation {
    object PhoneRequired : ValidationFailure

    /** The number comes with its country prefix ("+47"); with no digits typed after it, it is missing. */
    fun validate(phone: String): ValidationFailure? =
        if (phone.removePrefix("+").drop(2).none(Char::isDigit)) PhoneRequired else null
}
