/*
 * Checks an email against Android's address pattern, giving EmailInvalid when it does not match
 * and null when it does.
 */
package email

import android.util.Patterns
import no.rensavo.presentation.common.validation.ValidationFailure

object EmailValidation {
    sealed interface Failure : ValidationFailure {
        object EmailInvalid : Failure
        object EmailTaken : Failure
    }

    fun validate(email: String): Failure? =
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) null else Failure.EmailInvalid
}
