/*
 * A String supplier that builds the unknown profile type message only when invoked.
 */
package app.mapping

class UnknownUserProfileTypeMessage(val profileType: String) : () -> String {
    override fun invoke(): String {
        return "Unknown user profile type $profileType"
    }
}
