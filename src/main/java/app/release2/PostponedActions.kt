package app.release2

import app.database.entity.FinishedReleaseEntity
import app.store.SessionStore
import no.rensavo.data.common.db.BeatDatabase

/** Carries out a release's postponed finish for the signed-in profile. */
class PostponedActions(
    private val db: BeatDatabase,
    private val sessions: SessionStore,
) {
    /** Marks the release finished on the device; nothing while nobody is signed in. */
    suspend fun markFinished(releaseId: String) {
        val userId = sessions.current()?.userId ?: return
        db.apiClient().pushChangeSet(listOf(FinishedReleaseEntity(releaseId = releaseId, userId = userId)))
    }
}
