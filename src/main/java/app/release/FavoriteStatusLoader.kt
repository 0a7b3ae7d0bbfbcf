/*
 * Emits a release's favorite flag for one user, or a constant default when there is no user id.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<Boolean>.loadFavoriteStatus(
    defaultValue: Boolean,
    localSource: ReleaseLocalDataSource,
    id: String,
    userId: String?,
) {
    // Without a signed-in user the default value is emitted instead
    val flow: Flow<Boolean> = when (userId) {
        null -> flowOf(defaultValue)
        else -> localSource.releaseDao.isFavorite(id, userId)
    }
    // emitAll forwards each value of the chosen flow and suspends until that flow completes.
    emitAll(flow)
}
