package app.release

import app.data.dao.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FavoriteReleaseCountLoader(
    private val fallback: Any?,
    private val source: ApiClient,
) {
    /**
     * Without a user id the fallback is emitted once; otherwise every value from
     * observeFavoriteCount's flow is forwarded.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        val flow: Flow<Any?> = if (userId != null) {
            source.observeFavoriteCount(userId)
        } else {
            flowOf(fallback)
        }
        collector.emitAll(flow)
    }
}
