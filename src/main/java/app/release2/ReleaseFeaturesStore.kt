package app.release2

import app.api.ApiClient
import app.data.dao.ReleaseFeatureDao
import app.database.entity.ReleaseFeatureEntity
import app.flow.AppConfig
import app.media.model.ReleaseAccessType
import app.release.ReleaseRepositoryImpl
import app.result.Result
import java.io.IOException

/**
 * The releases playback shows, and the access features of releases: fetched from the backend's
 * `features` into the release_feature table, one row a release and feature.
 */
class ReleaseFeaturesStore(
    private val releases: ReleaseRepositoryImpl,
    private val api: ApiClient,
    private val dao: ReleaseFeatureDao,
) : BeatStreamApi {

    override fun observeReleaseBundle(releaseId: String, session: AppConfig) = releases.observeUserRelease(session, releaseId)

    /** Nothing is stored unless every fetch answers; a failed one gives its error. */
    override suspend fun fetchRecommendations(ids: List<String>, user: String, features: List<ReleaseAccessType>): Result<Unit> {
        val rows = ids.flatMap { id ->
            features.flatMap { feature ->
                val response = try {
                    api.listFeatures(id, feature.name, "release")
                } catch (e: IOException) {
                    return Result.Error(e.message, e)
                }
                val body = response.body() ?: return Result.Error("features of $id: HTTP ${response.code()}")
                body.features.map { ReleaseFeatureEntity(0, user, it.entityId, it.entityType, it.name, it.enabled, it.rawProperties) }
            }
        }
        dao.replaceReleaseFeatures(user, ids, rows, features.map { it.name })
        return Result.Success(Unit)
    }
}
