package app.release2

/** Fetches a release's features for a screen (they come with the release, which is stored). */
class ReleaseFeatureFetcher(private val releases: ReleaseRepository) {
    suspend fun fetch(releaseId: String) = releases.fetchRelease(releaseId)
}
