package app.navigation

import app.common.firstValue
import app.connection.ProfileRepository
import app.data.dao.PostponedActionDao
import app.media.model.Action
import app.media.model.PostponedAction
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The action Home still has to carry out for the current profile (a release finished while Home
 * was away), kept in the database until [handle] is called.
 */
class DeepLinkHandler(
    private val dao: PostponedActionDao,
    private val profiles: ProfileRepository,
) {

    /** The current profile's pending action; null when there is none or nobody is logged in. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun postponedActions(): Flow<PostponedAction?> = profiles.currentUserId().flatMapLatest { userId ->
        if (userId == null) flowOf(null)
        else dao.observeByAction(userId, Action.FINISH_RELEASE).map { it?.let { PostponedAction(it.userId, it.action, it.actionInfo) } }
    }

    /** Drops the current profile's pending action, so that it is carried out once. */
    suspend fun handle() {
        val userId = profiles.currentUserId().firstValue() ?: return
        dao.deletePostponedAction(userId, Action.FINISH_RELEASE)
    }
}
