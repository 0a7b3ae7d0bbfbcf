/*
 * Lists users remotely for the range 0 to 50, asking for circle image sizes.
 */
package user

import app.runtime2.ImagePresets

suspend fun ProfileRemoteDataSource.fetchUserProfiles() =
    apiClient.listUsers(true, authStore.formatRange(0, 50, "users"), imagePresets.formatSizes(ImagePresets.FeatureProperties.Circle))
