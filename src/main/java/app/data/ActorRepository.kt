package app.data

import app.data.dao.ActorDao
import app.data.dao.ImageDao2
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
    /** Where the fetched artist is stored (`actor.persistActor`) and read back from. */
    val actorDao: ActorDao

    /** The artist's images, stored beside the artist. */
    val imageDao: ImageDao2

    /** The stored artist, null until fetched. */
    fun observeActor(actorId: String): Flow<Actor?>

    /** The artist's stored releases in [sort] order. */
    fun getReleases(actorId: String, sort: LabelType): Flow<List<ReleaseBundle>>

    /** Fetches the artist with the biography and stores them. */
    suspend fun fetchActor(actorId: String): Result<Unit>

    /** Fetches the artist's top releases and stores them. */
    suspend fun getTopReleases(actorId: String): Result<Unit>
}
