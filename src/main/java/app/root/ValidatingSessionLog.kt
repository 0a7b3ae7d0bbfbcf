/*
 * Lazily supplies a fixed log message about validating the session.
 */
package app.root

object ValidatingSessionLog : () -> String {

    override fun invoke() = "Validating session"
}
