package app.release

import app.media.model.ReleaseAlternate

class FetchReleaseAlternatesAction(
    private val dataSource: ReleaseRemoteDataSource,
    private val releaseId: String,
) {
    /**
     * Each call makes a fresh remote request, and nothing is cached between invocations.
     */
    suspend operator fun invoke(): List<ReleaseAlternate> = dataSource.api.getReleaseAlternates(releaseId)
}
