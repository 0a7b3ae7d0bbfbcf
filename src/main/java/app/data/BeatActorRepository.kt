package app.data

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.mapping.ReleaseDetailBuilder
import app.media.model.Actor
import app.media.model.Bio
import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.result.Result
import app.runtime2.ImagePresets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.SingleActorResultDto

/**
 * The artists fetched from the backend and their top releases, kept for the app's lifetime.
 */
class BeatActorRepository(
    private val api: ApiClient,
    private val callHandler: CommonApiCallHandler,
    private val imagePresets: ImagePresets,
) : ActorRepository {

    private val actors = MutableStateFlow<Map<String, Actor>>(emptyMap())

    private val topReleases = MutableStateFlow<Map<String, List<ReleaseBundle>>>(emptyMap())

    override fun observeActor(actorId: String): Flow<Actor?> = actors.map { it[actorId] }

    override fun getReleases(actorId: String, sort: LabelType): Flow<List<ReleaseBundle>> =
        topReleases.mapNotNull { it[actorId] }.map { releases ->
            when (sort) {
                LabelType.TITLE -> releases.sortedBy { it.release.title }
                LabelType.DATE_OF_PUBLICATION -> releases.sortedByDescending { it.release.releaseDate }
                else -> releases
            }
        }

    /** The artist and the biography; an artist without one keeps a null bio. */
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
        actors.update { it + (actorId to stored) }
        return Result.Success(Unit)
    }

    override suspend fun getTopReleases(actorId: String): Result<Unit> {
        val sizes = imagePresets.formatSizes(ImagePresets.FeatureProperties.Card)
        val result = callHandler.performApiCall(transformer = { it: ReleasesCollectionResultDto ->
            it.releases.map { dto -> ReleaseDetailBuilder(dto, null) }
        }) { api.listTopReleasesByArtist(actorId, sizes) }
        if (result is Result.Error) return result
        topReleases.update { it + (actorId to (result as Result.Success).data) }
        return Result.Success(Unit)
    }
}
