package data.onesignal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import sdk.logging.logInfo
import com.onesignal.OneSignal

/**
 * Syncs each user id emission to OneSignal: null logs out, anything else logs in.
 */
internal class UserIdCollector(
    private val scope: CoroutineScope
) : FlowCollector<String?> {
    // A null user id means the session ended
    override suspend fun emit(value: String?) {
        if (value == null) {
            logInfo(
                scope = scope,
                message = LogoutMessage
            )
            // Runs on every null emission; repeated nulls are not filtered out here.
            OneSignal.logout()
        } else {
            logInfo(
                scope = scope,
                message = LoginMessage(
                    userId = value
                )
            )
            // Logs in again on every non-null emission, even with the same id.
            OneSignal.login(
                value
            )
        }
    }
}
