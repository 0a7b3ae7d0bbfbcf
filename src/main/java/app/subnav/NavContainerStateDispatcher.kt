package app.subnav

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Tracks which of Home's sub-nav containers (tabs) is shown. A container reports itself through
 * [onShown]; null means the nav stack was reset and no container has been shown since.
 */
class NavContainerStateDispatcher {

    private val active = MutableStateFlow<String?>(null)

    /** Names of the containers shown since the last [clear], in the order first shown. */
    private val shown = LinkedHashSet<String>()

    fun onShown(containerName: String) {
        synchronized(shown) { shown.add(containerName) }
        active.value = containerName
    }

    /** The shown container, null after a reset. */
    fun observeContainer(): StateFlow<String?> = active

    fun activeContainer(): Flow<String?> = active

    /** The shown container, skipping resets. */
    fun state(): Flow<String> = active.filterNotNull()

    fun currentState(): Flow<String> = state()

    fun containerIds(): List<String> = synchronized(shown) { shown.toList() }

    /** Forgets the shown container; the known containers stay. */
    fun reset() {
        active.value = null
    }

    /** Forgets the shown container and every known one. */
    fun clear() {
        synchronized(shown) { shown.clear() }
        reset()
    }
}
