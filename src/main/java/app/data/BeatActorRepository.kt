package app.data

import actor.persistActor
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.data.dao.ActorDao
import app.data.dao.ImageDao2
import app.mapping.ReleaseBundleBuilder
import app.mapping.ReleaseEntityMappingContainer
import app.mapping.ReleaseLinkMapBuilder
import app.media.model.Actor
import app.media.model.Bio
import app.media.model.EntityType
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.release.BeatReleaseRepository
import app.result.Result
import app.runtime2.ImagePresets
import app.store.DownloadStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.SingleActorResultDto

/**
 * The artists fetched from the backend, kept in the database by the first commit's
 * `actor.persistActor`; their top releases are fetched and kept by [releases]
 * (`fetchActorTopReleases`, the `actor_top_release` table).
 */
class BeatActorRepository(
    private val api: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val imagePresets: ImagePresets,
    override val actorDao: ActorDao,
    override val imageDao: ImageDao2,
    private val releases: BeatReleaseRepository,
    private val session: DownloadStateStore,
) : ActorRepository {

    /**
     * The stored artist with its images, as `ReleaseLinkMapBuilder` maps them (`observeThumbnails`
     * is the image DAO's query for a stored artist's images).
     */
    override fun observeActor(actorId: String): Flow<Actor?> =
        combine(actorDao.getActorById(actorId), imageDao.observeThumbnails(actorId, EntityType.ACTOR)) { actor, images ->
            actor?.let { ReleaseLinkMapBuilder(it, images) }
        }

    /** The stored top releases of the artist, with their covers and authors. */
    override fun getReleases(actorId: String, sort: LabelType): Flow<List<ReleaseBundle>> =
        releases.localSource.releaseDao.observeActorTopReleases(actorId).flatMapLatest { entities ->
            val ids = entities.map { it.releaseId }
            combine(releases.localSource.loadReleasesByIds(ids), releases.localSource.loadReleaseActors(ids)) { images, actors ->
                entities.map { ReleaseBundleBuilder(it, ReleaseEntityMappingContainer(images, actors)) }
            }
        }.map { releases ->
            when (sort) {
                LabelType.TITLE -> releases.sortedBy { it.release.title }
                LabelType.DATE_OF_PUBLICATION -> releases.sortedByDescending { it.release.releaseDate }
                else -> releases
            }
        }

    /** The artist and the biography, stored; an artist without one is stored without it. */
    override suspend fun fetchActor(actorId: String): Result<Unit> {
        val sizes = imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle)
        val actor = when (val result = callHandler.performApiCall(transformer = app.release.FetchActorContinuation(2, null) as suspend (SingleActorResultDto) -> Actor) {
            api.getArtist(actorId, sizes)
        }) {
            is Result.Error -> return result
            is Result.Success -> result.data
        }
        val bio = callHandler.performApiCall(transformer = app.release.FetchActorBioContinuation(2, null) as suspend (SingleActorBioDto) -> Bio) { api.getArtistBio(actorId) }
        val stored = (bio as? Result.Success)?.data?.let { actor.copy(bio = it) } ?: actor
        persistActor(stored)
        return Result.Success(Unit)
    }

    /** Through the release repository, for the signed-in user (an empty id is nobody). */
    override suspend fun getTopReleases(actorId: String): Result<Unit> =
        releases.fetchActorTopReleases(actorId, session.getSession().first().ifEmpty { null })
}
