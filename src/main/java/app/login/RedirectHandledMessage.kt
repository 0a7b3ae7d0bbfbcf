/*
 * Singleton usable as a () -> String that returns a fixed message.
 */
package app.login

object RedirectHandledMessage : () -> String {
    override fun invoke() = "Redirect url has been handled"
}
