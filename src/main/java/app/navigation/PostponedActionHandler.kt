package app.navigation

import app.data.dao.PostponedActionDao
import app.database.entity.PostponedActionEntity
import app.media.model.Action
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.first

/**
 * Leaves Home an action on a release for the signed-in user (table `postponed_action`), as the
 * reader's finish does: Home carries it out and [DeepLinkHandler] drops it.
 */
class PostponedActionHandler(
    private val dao: PostponedActionDao,
    private val sessionProvider: SessionTokenProvider,
) {
    suspend fun handle(action: Action, releaseId: String) =
        dao.insertPostponedAction(PostponedActionEntity(sessionProvider.getSession().first(), action, releaseId))
}
