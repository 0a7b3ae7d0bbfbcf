/*
 * Fetches one release by id through the repository and returns its Result as is, after suspending
 * until the session flow first emits.
 */
package app.release2

import app.domain.ReleaseRepository
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.first

class FetchReleaseUseCase(
    private val coroutineContextProvider: SessionTokenProvider,
    private val releaseRepository: ReleaseRepository
) {
    suspend fun fetchRelease(id: String): Result<Unit> {
        val auth = coroutineContextProvider.getSession().first()

        return releaseRepository.fetchRelease(id)
    }
}
