package app.release2

import app.domain.ReleaseRepository
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.first

/**
 * Fetches a release's features for a screen: the release, its alternates and the signed-in user's
 * access to it, stored by the first commit's release repository.
 */
class ReleaseFeatureFetcher(private val releases: ReleaseRepository, private val sessions: SessionTokenProvider) {
    suspend fun fetch(releaseId: String) = releases.fetchReleaseCompoundData(releaseId, sessions.getSession().first().ifEmpty { null })
}
