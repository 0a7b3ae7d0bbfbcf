package app.release2

import app.api.ApiClient
import app.data.dao.ReleaseFeatureDao
import app.database.entity.ReleaseFeatureEntity
import app.flow.AppConfig
import app.mapper.Mappers
import app.media.model.ReleaseAccessType
import app.release.BeatReleaseRepository
import app.user.UserIdFlow
import kotlinx.coroutines.flow.map
import app.result.Result
import java.io.IOException

/**
 * The releases playback shows, and the access features of releases: fetched from the backend's
 * `features` into the release_feature table, one row a release and feature, under the API's
 * names (Mappers.accessType, as "offline_access").
 */
class ReleaseFeaturesStore(
    private val releases: BeatReleaseRepository,
    private val api: ApiClient,
    private val dao: ReleaseFeatureDao,
) : BeatStreamApi {

    override fun observeReleaseBundle(releaseId: String, session: AppConfig) =
        releases.observeUserRelease(UserIdFlow(session.map { it.ifEmpty { null } }), releaseId)

    /** Nothing is stored unless every fetch answers; a failed one gives its error. */
    override suspend fun fetchRecommendations(ids: List<String>, user: String, features: List<ReleaseAccessType>): Result<Unit> {
        val rows = ids.flatMap { id ->
            features.flatMap { feature ->
                val response = try {
                    api.listFeatures(id, Mappers.accessType(feature), "release")
                } catch (e: IOException) {
                    return Result.Error(e.message, e)
                }
                val body = response.body() ?: return Result.Error("features of $id: HTTP ${response.code()}")
                body.features.map { ReleaseFeatureEntity(0, user, it.entityId, it.entityType, it.name, it.enabled, it.rawProperties) }
            }
        }
        dao.replaceReleaseFeatures(user, ids, rows, features.map(Mappers.accessType))
        return Result.Success(Unit)
    }
}
