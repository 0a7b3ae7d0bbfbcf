package app.release

import app.media.model.ReleaseFeature

class FetchReleaseFeaturesAction(
    private val dataSource: ReleaseRemoteDataSource,
    private val releaseId: String,
    private val featureNames: List<String>,
) {
    suspend operator fun invoke(): List<ReleaseFeature> = dataSource.api.listFeatures(
        releaseId = releaseId,
        featureNames = featureNames.joinToString(","),
        type = "release",
    )
}
