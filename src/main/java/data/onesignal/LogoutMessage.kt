/*
 * Supplies the fixed log text for logging the current user out of OneSignal.
 */
package data.onesignal

internal object LogoutMessage : Function0<String> {
    override fun invoke() = "Logout user from OneSignal"
}
