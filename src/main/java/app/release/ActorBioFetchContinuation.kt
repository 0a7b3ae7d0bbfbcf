/*
 * Wraps a single artist-bio API call for the actor id fixed at construction.
 */
package app.release

class ActorBioFetchContinuation(
    private val repository: ReleaseRemoteDataSource,
    private val actorId: String,
) {
    suspend operator fun invoke() = repository.api.getArtistBio(actorId)
}
