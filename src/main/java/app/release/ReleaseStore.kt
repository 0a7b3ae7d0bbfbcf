package app.release

import app.flow.AppConfig
import app.media.model.ReleaseBundle
import app.release2.ReleaseRepository
import kotlinx.coroutines.flow.Flow

/**
 * Reads of one stored release.
 */
object ReleaseStore {
    /** The release [releaseId] for the user [session] emits, again on each change of the user. */
    fun observeRelease(repository: ReleaseRepository, releaseId: String, session: AppConfig): Flow<ReleaseBundle?> =
        repository.observeUserRelease(session, releaseId)
}
