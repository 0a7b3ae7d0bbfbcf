package app.messaging

import app.progress.BeatMediaProgressRepository
import app.result.Result
import app.store.SessionStore

/** Brings the signed-in user's last progresses from the backend. */
class AnalyticsTracker(
    private val progresses: BeatMediaProgressRepository,
    private val sessions: SessionStore,
) {
    /** True when a newer local progress is ready to be submitted. */
    suspend fun fetchProgresses(): Result<Boolean> = progresses.fetchLastProgresses(sessions.current()?.userId)
}
