/*
 * Runs profile switches in its own IO scope, reusing an active switch rather than starting
 * another, and sets isSwitching to true while one is running.
 */
package app.settings

import app.common.firstValue
import app.media.model.AuthResult
import app.connection.ProfileRepository
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

class UserProfileSwitchHandler(
    private val repository: ProfileRepository
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed switch from cancelling the scope and later switches.
     */
    private val scopeContext: CoroutineContext =
        SupervisorJob() + Dispatchers.IO

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    val isSwitching = MutableStateFlow(false)

    private var switchJob: Deferred<Result<AuthResult>?>? = null

    fun switchUserProfileAsync(targetUserId: String): Deferred<Result<AuthResult>?> {
        // A call made while a switch is still active returns that same Deferred, even for a
        // different targetUserId; a new switch starts only after it completes.
        if (switchJob == null || !switchJob!!.isActive) {
            switchJob = async {
                isSwitching.value = true
                val currentUserId = repository.currentUserId().firstValue()
                // Already on the target profile: the result is null and the repository is not
                // asked to switch.
                val result = if (currentUserId == targetUserId) {
                    null
                } else {
                    repository.switchProfile(targetUserId)
                }
                isSwitching.value = false
                result
            }
        }
        return switchJob!!
    }
}
