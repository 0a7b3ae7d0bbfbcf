package app.dispatch

import app.action.ModelItem
import kotlinx.coroutines.CoroutineScope

/** Runs dispatched actions in its own scope. */
interface DispatchCoroutine {
    val scope: CoroutineScope

    suspend fun run(action: ModelItem)
}
