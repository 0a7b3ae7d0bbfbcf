package app.data

import app.media.model.Actor
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * An artist and the artist's releases as the artist page shows them: stored data is observed, the
 * fetches refresh it (`artists/{id}`, `/bio`, `/releases/top`).
 */
interface ActorRepository {
    /** The stored artist, null until fetched. */
    fun observeActor(actorId: String): Flow<Actor?>

    /** The artist's stored releases in [sort] order. */
    fun getReleases(actorId: String, sort: LabelType): Flow<List<ReleaseBundle>>

    /** Fetches the artist with the biography and stores them. */
    suspend fun fetchActor(actorId: String): Result<Unit>

    /** Fetches the artist's top releases and stores them. */
    suspend fun getTopReleases(actorId: String): Result<Unit>
}
