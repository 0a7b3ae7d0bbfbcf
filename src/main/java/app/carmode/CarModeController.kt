package app.carmode

import app.domain.ReleaseRepository
import app.store.SessionStore

/**
 * Car mode's part of the player's view model: opening car mode fetches the playing release's access
 * features for the signed-in user (FetchReleaseFeaturesCoroutine), kept in Room for the player.
 */
class CarModeController(
    private val repository: ReleaseRepository,
    private val sessionStore: SessionStore,
) {

    /** Nothing is fetched while no release plays ([releaseId] null). */
    suspend fun fetchFeatures(releaseId: String?) {
        releaseId ?: return
        repository.fetchReleaseAccess(listOf(releaseId), sessionStore.current()?.userId)
    }
}
