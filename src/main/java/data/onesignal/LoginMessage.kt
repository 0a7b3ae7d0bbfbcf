/*
 * Supplies the log text for logging a given user id into OneSignal.
 */
package data.onesignal

internal class LoginMessage(private val userId: String) : Function0<String> {
    override fun invoke() = "Login user to OneSignal: $userId"
}
