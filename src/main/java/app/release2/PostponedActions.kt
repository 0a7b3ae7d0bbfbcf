package app.release2

import app.release.BeatReleaseRepository
import app.store.SessionStore

/** Carries out a release's postponed finish for the signed-in profile. */
class PostponedActions(
    private val releases: BeatReleaseRepository,
    private val sessions: SessionStore,
) {
    /**
     * Marks the release finished through the release repository: on the device, then on the server
     * (queued when sending fails); nothing while nobody is signed in.
     */
    suspend fun markFinished(releaseId: String) {
        val userId = sessions.current()?.userId ?: return
        releases.updateFinishedState(true, releaseId, userId)
    }
}
