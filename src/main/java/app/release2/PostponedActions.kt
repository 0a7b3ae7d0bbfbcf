package app.release2

import app.common.firstValue
import app.connection.ProfileRepository
import app.release.BeatReleaseRepository

/** Carries out a release's postponed finish for the current profile. */
class PostponedActions(
    private val releases: BeatReleaseRepository,
    private val profiles: ProfileRepository,
) {
    suspend fun markFinished(releaseId: String) {
        releases.updateFinishedState(true, releaseId, profiles.currentUserId().firstValue())
    }
}
