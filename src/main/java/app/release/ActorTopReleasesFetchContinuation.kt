/*
 * Fetches an actor's top releases from the remote API, sending the card-size image formats from
 * the repository's presets along with the id.
 */
package app.release

import app.runtime2.ImagePresets

class ActorTopReleasesFetchContinuation(
    private val repository: ReleaseRemoteDataSource,
    private val actorId: String,
) {
    suspend operator fun invoke(): Any? {
        val s = repository.imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        return repository.api.listTopReleasesByArtist(actorId, s)
    }
}
