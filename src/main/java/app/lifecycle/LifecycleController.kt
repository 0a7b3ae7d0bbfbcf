package app.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation2.ScreenNavigator

/** Ends the reader's screen when its item has stopped (the engine reached the end). */
class LifecycleController(private val router: ScreenNavigator) {
    suspend fun finish() = withContext(Dispatchers.Main) { router.exit() }
}
