/*
 * Lists a user's releases in a group from the remote API. The group id is sent as the range
 * header, and card-preset image sizes are sent as the cover header.
 */
package releasegroup

import app.runtime2.ImagePresetLoader
import app.runtime2.ImagePresets

class FetchUserReleaseGroupsCoroutine constructor(
    val dataSource: ReleaseGroupRemoteDataSource,
    val userId: String
) {
    suspend operator fun invoke(groupId: String): Any? {
        return dataSource.apiClient.listGroupReleasesByUser(
            userId = userId,
            rangeHeader = groupId,
            coverHeader = (dataSource.localDataSource as ImagePresetLoader).formatSizes(
                ImagePresets.FeatureProperties.Card
            )
        )
    }
}
