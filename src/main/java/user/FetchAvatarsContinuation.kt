/*
 * Lists avatars remotely, asking for image sizes of the circle preset.
 */
package user

import app.runtime2.ImagePresets

suspend fun ProfileRemoteDataSource.fetchAvatars() =
    apiClient.listAvatars(imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle))
