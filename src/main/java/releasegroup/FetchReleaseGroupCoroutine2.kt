/*
 * Fetches one release group from the remote API and asks for a cover width formatted from the card
 * image preset. The local data source must be an ImagePresetLoader, or the cast throws.
 */
package releasegroup

import app.runtime2.ImagePresetLoader
import app.runtime2.ImagePresets

class FetchReleaseGroupCoroutine2 constructor(
    val dataSource: ReleaseGroupRemoteDataSource,
    val releaseGroupId: String
) {

    suspend operator fun invoke(): Any? {
        return dataSource.apiClient.getReleaseGroup(
            groupId = releaseGroupId,
            preferredCoverWidth = (dataSource.localDataSource as ImagePresetLoader).formatSizes(
                ImagePresets.FeatureProperties.Card
            )
        )

    }
}
