/*
 * Picks the wishlist-status stream of one release for a user: with a user id it forwards the DAO's
 * isInWishlist flow for that release and user, without one it emits the default value once.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LoadWishlistStatusWithUserId(
    private val defaultValue: Any?,
    private val localSource: ReleaseLocalDataSource,
    private val releaseId: String
) : suspend (FlowCollector<Any?>, String?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        val flow: Flow<Any?> = when {
            userId != null -> localSource.releaseDao.isInWishlist(releaseId, userId)
            else -> flowOf(defaultValue)
        }
        collector.emitAll(flow)
    }
}
