package app.release

import app.flow.AppConfig
import app.media.model.ReleaseBundle
import app.domain.ReleaseRepository
import app.user.userIds
import kotlinx.coroutines.flow.Flow

/**
 * Reads of one stored release.
 */
object ReleaseStore {
    /** The release [releaseId] for the user [session] emits, again on each change of the user. */
    fun observeRelease(repository: ReleaseRepository, releaseId: String, session: AppConfig): Flow<ReleaseBundle?> =
        repository.observeUserRelease(session.userIds(), releaseId)
}
