/*
 * Chooses the next-release availability stream for a user. It reads the memory cache under a
 * per-user key, and emits the default value once when there is no user id or no cached flow.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LoadNextReleaseWithUserId(
    private val defaultValue: Any?,
    private val repository: BeatReleaseRepository
) : suspend (FlowCollector<Any?>, String?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        val flow: Flow<Any?> =
            if (userId != null) {
                // For user id "42" the key is next_release_availability_42.
                val key = listOf("next_release_availability", userId).joinToString("_")
                repository.localSource.memoryCache.observe(key) ?: flowOf(defaultValue)
            } else {
                flowOf(defaultValue)
            }
        collector.emitAll(flow)
    }
}
