package validation

/**
 * The outcome of checking a field: valid, or the failure to show next to it.
 */
sealed class ValidationResult<out F> {
    object Valid : ValidationResult<Nothing>()

    data class Failure<out F>(val failure: F) : ValidationResult<F>()
}
