package app.useractions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The user-actions sync as [UserActionsInitializer] starts it: at each refresh signal (one waits at
 * start, then one each time the timer ends) the signed-in user's pending actions are uploaded and
 * their changes fetched, then the timer starts again (on the main thread, which its handler needs).
 */
internal class SynchronizerStartCoroutine(private val synchronizer: SyncManager) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        synchronizer.refreshSignal.collect {
            val userId = synchronizer.clock.getSession().first()
            if (userId.isNotEmpty()) synchronizer.refreshAll(userId)
            withContext(Dispatchers.Main) { synchronizer.lazyTimer.start() }
        }
    }
}
