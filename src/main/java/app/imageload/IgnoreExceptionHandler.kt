/*
 * A shared exception handler that silently discards every exception it receives.
 */
package app.imageload

object IgnoreExceptionHandler : (Exception) -> Unit {
    override operator fun invoke(exception: Exception) = Unit
}
