/*
 * Runs each dispatched action on the coroutine kept in a shared value holder, launching it in that
 * coroutine's scope so dispatch returns at once.
 */
package dispatch

import app.action.ModelItem
import app.dispatch.DispatchCoroutine
import app.runtime2.ValueHolder
import kotlinx.coroutines.launch

class DispatchController(
) {
    /**
     * Must be set before dispatch, and its value must be a DispatchCoroutine or the cast throws.
     */
    lateinit var dispatchInteractor: ValueHolder

    fun dispatch(action: ModelItem) {
        val dispatchCoroutine = (dispatchInteractor.value as DispatchCoroutine)
        dispatchCoroutine.scope.launch {
            dispatchCoroutine.run(action)
        }
    }

    companion object {
        var instance: DispatchController? = null
    }
}
