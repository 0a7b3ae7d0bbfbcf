package app.release2

import app.domain.ReleaseContext
import app.domain.ReleaseRepository
import app.domain.SelectionCriteria
import app.media.model.ReleaseType
import app.user.UserIdFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

/**
 * The id of the release the user [auth] consumed last: the head of their played releases, fetched
 * anew and read back from the repository; null when there is none or nobody is signed in.
 */
suspend fun ReleaseRepository.fetchUserInfo(auth: String): String? {
    if (auth.isEmpty()) return null
    fetchReleases(ReleaseContext.Recent, auth)
    return observeReleases(UserIdFlow(flowOf(auth)), SelectionCriteria(ReleaseContext.Recent)).first().firstOrNull()?.release?.id
}

/** The type of the stored release [releaseId] (one [fetchUserInfo] named); null when it is not stored. */
suspend fun ReleaseRepository.fetchTrackInfo(releaseId: String): ReleaseType? =
    if (findStoredReleaseId(releaseId) == null) null else getReleaseType(releaseId)
