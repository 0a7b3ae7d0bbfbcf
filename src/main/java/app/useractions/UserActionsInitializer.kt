/*
 * An app-start hook that logs, then launches the synchronizer's start coroutine in the
 * synchronizer's own scope. It returns without waiting for that coroutine.
 */
package app.useractions

import android.app.Application
import kotlinx.coroutines.launch
import app.initializers.Initializer
import sdk.logging.logDebug

class UserActionsInitializer(private val synchronizer: SyncManager) : Initializer {

    override fun initialize(app: Application) {
        logDebug(this) {
            "Initializing UserActionsSynchronizer"
        }

        synchronizer.scope.launch(
            block = SynchronizerStartCoroutine(synchronizer)
        )
    }

    /**
     * A fixed priority value that this initializer reports through the Initializer interface.
     */
    override val priority: Int
        get() = 30000000

}
